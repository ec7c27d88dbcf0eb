package com.talvador.smi;

import java.util.List;
import java.util.Set;

/**
 * Interface to monitor warnings and errors during SMI compilation.
 *
 */
public interface CompilationMonitor {

    /**
     * Called whenever a (ASN.1) SMI file is loaded.
     * @param fileName
     *    the name of the file that has just been loaded.
     * @param numberOfLoadedFiles
     *    the number of files that have been loaded so far.
     * @param totalNumberOfFiles
     *    the total number of files that will be loaded.
     * @return
     *    return {@code false} to abort (i.e. cancel) the loading process.
     */
    boolean loadingProgress(String fileName, int numberOfLoadedFiles, int totalNumberOfFiles);

    /**
     * Called whenever a (ASN.1) SMI module import is sorted based on their dependencies.
     * Testing the import statements of a module collects the dependencies required.
     * @param fileName
     *    the name of the file that has just been sorted
     * @param numberOfSortedFiles
     *    the number of files that have been sorted so far
     * @param totalNumberOfFiles
     *    the total number of files that will be sorted
     * @return
     *    return {@code false} to abort (i.e. cancel) the processing.
     */
    boolean sortingProgress(String fileName, int numberOfSortedFiles, int totalNumberOfFiles);

    /**
     * Called when all module imports have been sorted based on their dependencies.
     * Testing the import statements of a module collects the dependencies required.
     * Only when the list of files is sorted, we appreciate if all dependencies are satisfied.
     *
     * @param sortedModuleNamesWithDependencies
     *    the sorted list of modules.
     * @param failedOffset
     *    the index of the first failed module.
     * @param missingModules
     *    the missing modules names set.
     * @return
     *    return {@code false} to abort (i.e. cancel) the loading process.
     */
    default boolean sorted(List<SmiModuleImport> sortedModuleNamesWithDependencies,
                           int failedOffset, Set<String> missingModules) {
        // The default accepts every sort result, even a failedOffset that marks a failed module or
        // a non-empty missingModules set. Compilation therefore continues unless an implementation
        // overrides this and returns false.
        return true;
    }

    /**
     * Called whenever a (ASN.1) SMI file is completely processed.
     * @param fileName
     *    the name of the file that has just been processed.
     * @param numberOfProcessedFiles
     *    the number of files that have been completely processed so far.
     * @param totalNumberOfFiles
     *    the total number of files that will be processed.
     * @param strictness
     *    tells whether strict or lenient mode was used for compiling. A SMI module
     *    may be compiled multiple times, and therefore its state may change during
     *    the compilation process.
     * @return
     *    return {@code false} to abort (i.e. cancel) the processing.
     */
    boolean compilationProgress(String fileName, int numberOfProcessedFiles,
                                int totalNumberOfFiles, SmiCompiler.Strictness strictness);

}
