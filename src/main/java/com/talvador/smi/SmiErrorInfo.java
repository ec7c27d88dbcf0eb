package com.talvador.smi;

/**
 * Information about an error found during compilation.
 */
public interface SmiErrorInfo {
}
