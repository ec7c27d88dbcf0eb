package com.talvador.smi;

/**
 * An index object of a table entry.
 */
public interface SmiObjectTypeIndex {
}
