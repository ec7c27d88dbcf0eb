package com.taldatec.smi;

/**
 * The symbols a module imports from one other module.
 */
public interface IImport {

    /**
     * Returns the name of the module the symbols are imported from.
     *
     * @return the source module name
     */
    String getSource();

    /**
     * Returns the imported symbols.
     *
     * @return the symbol names
     */
    String[] getImports();

    /**
     * Returns the comment of the import.
     *
     * @return the comment or null
     */
    String getComment();
}
