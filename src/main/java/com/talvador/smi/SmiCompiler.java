package com.talvador.smi;

import java.io.IOException;
import java.util.List;

/**
 * Interface for compiling SMI files to {@link SmiModule}s.
 */
public interface SmiCompiler {

    /**
     * This enumeration tells what to do with the compiled modules.
     */
    enum TargetMode {
        /**
         * Test compile SMI text only, don't store in persistent storage, don't load
         * into management repository.
         */
        dryRun,
        /**
         * Same as dryRun but don't stop after first errors encountered.
         */
        dryRunWithoutErrorLimit,
        /**
         * Only store compiled module into persistent storage, without loading.
         */
        storeIntoRepositoryNoLoad,
        /**
         * Store compiled module into persistent storage, and then load it.
         */
        storeIntoRepositoryAndLoad
    }
    /**
     * Selects how compile reacts to invalid SMI. The value in effect is reported per file through
     * CompilationMonitor.compilationProgress and kept on each module by
     * SmiModule.getCompilerStrictness.
     */
    enum Strictness {
        /**
         * applies strict compiler behavior and immediately aborts on compiler warnings
         * and error.
         */
        standard,
        /**
         * activates lenient compiler behavior. This mode means that attributes like
         * module identities are (hard) errors that may be accepted if
         * {@link Strictness#lenient} is configured.
         */
        lenient,
        /**
         * applies lenient behavior only if the standard (i.e. strict)
         * compilation had errors.
         */
        lenientIfStandardFails
    }

    /**
     * Passed to compile as overwriteMode. It decides what happens when a compiled module already
     * exists in persistent storage.
     */
    enum OverwriteMode {
        addNewOnly,
        overwriteIfNewer,
        overwriteAlways
    }
    /**
     * Tries to parse a SMI entry, i.e. a MIB module.
     *
     * @param smi
     *    the ASN.1 SMI text files as InputStream and their names.
     * @param monitor
     *    the {@link CompilationMonitor} to receive progress reports and error messages.
     * @param useCase
     *    specifies what to do with the compiled modules. All loaded ({@code smi}) input stream files
     *    that contain only ASN.1 SMI modules will be compiled regardless of this parameter.
     * @param overwriteMode
     *    specifies how to handle already existing modules (i.e. whether to overwrite, skip, etc.)
     * @param strictness
     *    specifies the strictness of the compiler how to handle invalid ASN.1 SMI files or missing
     *    imports, etc.
     * @return
     *    the list of all compilation results.
     * @throws IOException
     *        when an IO error occurred during compilation even if it may had stored some of the
     *        SMI module already in persistent storage.
     */
    List<CompilationResult> compile(NamedInputStream[] smi, CompilationMonitor monitor,
                                    TargetMode useCase, OverwriteMode overwriteMode, Strictness strictness) throws IOException;


}
