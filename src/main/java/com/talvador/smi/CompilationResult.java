package com.talvador.smi;

/**
 * The result of compiling one SMI module.
 */
public interface CompilationResult {
}
