package com.taldatec.repository;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBRepository;
import com.taldatec.smi.IModule;
import com.taldatec.smi.event.ImportModuleListener;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smi.event.RepositoryListener;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Base of the repository managers: keeps the repository directory, the parse settings and the
 * repository listeners, and loads and saves modules through the subclass. Modules that a parsed
 * module imports are loaded through the same manager.
 */
public abstract class DefaultRepositoryManager
    implements ImportModuleListener {

    private static final String MODULE_INDEX = "module-index.properties";

    protected File path;

    protected boolean verbose = false;

    protected int maxErrors = 10;

    protected int options = 0;

    private Vector<RepositoryListener> repositoryListeners =
        new Vector<RepositoryListener>();

    /**
     * Creates a manager; its directory is set with {@link #setPath}.
     */
    public DefaultRepositoryManager() {
    }

    /**
     * Loads a module by its name.
     *
     * @param moduleName the name of the module
     * @param moduleOnly true when the module is wanted for an import of another module
     * @return the module
     * @throws IOException if the module cannot be found, read or parsed
     * @throws ClassNotFoundException if a stored module refers to an unknown class
     */
    protected abstract MIBModule loadModuleFromFile(String moduleName,
                                                    boolean moduleOnly) throws
        IOException, ClassNotFoundException;

    /**
     * Writes the modules of a repository into the repository directory.
     *
     * @param rep the modules to write
     * @return false if a module's file was there already
     * @throws IOException if a module cannot be written
     */
    protected abstract boolean saveModulesFromRepository(MIBRepository rep) throws
        IOException;

    /**
     * Loads a module by its name.
     *
     * @param moduleName the name of the module
     * @return the module
     * @throws IOException if the module cannot be found, read or parsed
     * @throws ClassNotFoundException if a stored module refers to an unknown class
     */
    public MIBModule loadModule(String moduleName) throws IOException,
        ClassNotFoundException {
        return loadModuleFromFile(moduleName, false);
    }

    /**
     * Saves the modules of a repository.
     *
     * @param rep the modules to save
     * @return false if a module's file was there already
     * @throws IOException if a module cannot be written
     */
    public boolean saveModules(MIBRepository rep) throws IOException {
        return saveModulesFromRepository(rep);
    }

    /**
     * Loads a module that a parsed module imports from.
     *
     * @param moduleName the name of the imported module
     * @return the module
     * @throws IOException if the module cannot be loaded
     */
    public IModule importModule(String moduleName) throws IOException {
        try {
            return loadModuleFromFile(moduleName, true);
        }
        catch (ClassNotFoundException ex) {
            throw new IOException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns the names of the module files in the repository directory.
     *
     * @return the file names, the index file left out
     * @throws IOException if the directory cannot be listed
     */
    public String[] getModuleNames() throws IOException {
        File[] files = path.listFiles();
        if (files == null) {
            throw new IOException("Cannot list " + path);
        }
        Vector<String> names = new Vector<String>();
        for (File f : files) {
            if (f.isFile() && !f.getName().equals(MODULE_INDEX)) {
                names.add(f.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Checks whether a file of the module's name lies in the repository directory.
     *
     * @param moduleName the name of the module
     * @return true if the file is there
     */
    public boolean isModuleAvailable(String moduleName) {
        return new File(path, moduleName).isFile();
    }

    /**
     * Creates the identifier of a module; the parser gives a module the same one.
     *
     * @param moduleName the name of the module
     * @return the identifier
     */
    protected Integer createModuleID(String moduleName) {
        return Integer.valueOf(moduleName.hashCode());
    }

    /**
     * Adds a repository listener.
     *
     * @param l the listener
     */
    public synchronized void addRepositoryListener(RepositoryListener l) {
        repositoryListeners.add(l);
    }

    /**
     * Removes a repository listener.
     *
     * @param l the listener
     */
    public synchronized void removeRepositoryListener(RepositoryListener l) {
        repositoryListeners.remove(l);
    }

    protected void fireReadModule(RepositoryEvent event) {
        for (RepositoryListener l : listeners()) {
            l.readModule(event);
        }
    }

    protected void fireAfterReadModule(RepositoryEvent event) {
        for (RepositoryListener l : listeners()) {
            l.afterReadModule(event);
        }
    }

    protected void fireWriteModule(RepositoryEvent event) {
        for (RepositoryListener l : listeners()) {
            l.writeModule(event);
        }
    }

    private synchronized Vector<RepositoryListener> listeners() {
        return new Vector<RepositoryListener>(repositoryListeners);
    }

    /**
     * Sets the repository directory.
     *
     * @param path the directory
     */
    public void setPath(File path) {
        this.path = path;
    }

    /**
     * Turns the progress messages on standard output on or off.
     *
     * @param verbose true to print progress
     */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Sets the number of errors at which a parse fails.
     *
     * @param maxErrors a number greater than 0
     */
    public void setMaxErrors(int maxErrors) {
        this.maxErrors = maxErrors;
    }

    /**
     * Sets the options handed to the parser's converter.
     *
     * @param options the options
     */
    public void setOptions(int options) {
        this.options = options;
    }
}
