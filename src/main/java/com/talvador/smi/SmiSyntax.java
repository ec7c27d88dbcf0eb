package com.talvador.smi;

/**
 * The syntax of an SMI object.
 */
public interface SmiSyntax {
}
