package com.talvador.smi;

/**
 * The status of an SMI object.
 */
public interface SmiStatus {
}
