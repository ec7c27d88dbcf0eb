package com.talvador.smi;

/**
 * A type whose instances hold values.
 */
public interface SmiValueType {
}
