package com.talvador.smi;

/**
 * The type of an SMI object.
 */
public interface SmiType {
}
