package com.talvador.smi;

/**
 * An import of an SMI module.
 */
public interface SmiImport {
}
