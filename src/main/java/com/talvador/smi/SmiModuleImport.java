package com.talvador.smi;

/**
 * One module name paired with the module names it imports. A sorted list of these is passed to
 * CompilationMonitor.sorted.
 */
public interface SmiModuleImport {

    /**
     * Gets the MODULE name for which this object holds all module names that are imported.
     * @return
     *    the MODULE name.
     */
    String getModuleName();

    /**
     * Gets the MODULE names that are imported by the MODULE identified by {@link #getModuleName()}.
     * @return the MODULE names that were imported using the ASN.1 import statement.
     */
    String[] getImportedModuleNames();
}
