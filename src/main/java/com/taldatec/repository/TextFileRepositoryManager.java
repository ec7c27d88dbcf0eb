/*
 * Loads and stores MIB modules as SMI text files under the repository directory. A properties
 * index in that directory maps each module name to its file and numeric ID. Reading fires a read
 * event first, so a listener can supply the input stream; otherwise the module comes from the
 * directory, the index, or a classpath resource. Text is parsed by parse, which builds the syntax
 * tree and closes the stream, and then getRepository turns the tree into a MIBRepository. Parsed
 * and saved modules go into a small LRU cache whose entries count as fresh only while they are
 * newer than the file on disk.
 */
package com.taldatec.repository;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.smi.IModule;
import com.taldatec.smi.event.ImportModuleListener;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smiparser.LenientSMI2Java;
import com.taldatec.smiparser.ParseException;
import com.taldatec.smiparser.Parser;
import com.taldatec.smiparser.SMI2Java;
import com.taldatec.smiparser.SMIParseException;
import com.taldatec.smiparser.SMIParser;
import com.taldatec.smiparser.SMIRepository;
import com.taldatec.smiparser.TokenMgrError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public class TextFileRepositoryManager
    extends DefaultRepositoryManager {

    private boolean lenientParseMode = false;

    /**
     * Caps repCache; removeEldestEntry evicts once a put brings the size up to this value.
     */
    private int maxCacheEntries = 50;

    /**
     * Access-ordered by insertion; with the default of 50, the eldest entry is dropped when a put
     * makes the size 50, so at most 49 entries remain after each put.
     */
    private Map repCache = new LinkedHashMap() {
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() >= maxCacheEntries;
            }
        };

    protected MIBModule loadModuleFromFile(String moduleName,
                                           boolean moduleOnly) throws
        IOException, ClassNotFoundException {
        RepositoryEvent event = new RepositoryEvent(this, moduleName);
        fireReadModule(event);
        InputStream file = null;
        String fname = moduleName;
        boolean cachable = true;
        // No listener stream: try the directory file first, then the path from the module index.
        // If isUseDefaults is false, file stays null and only the classpath resource below is
        // tried.
        if (event.getInputStream() == null) {
            // default stuff
            if (event.isUseDefaults()) {
                File f = new File(path.getPath(), moduleName);
                if (f.exists()) {
                    file = new FileInputStream(f);
                }
                else {
                    f = getModuleFile(moduleName);
                    file = new FileInputStream(f);
                }
                if (file != null) {
                    fname = f.getPath();
                }
                // A cached module is returned only when it is newer than the file's lastModified.
                // The stream that was just opened is closed unparsed.
                MIBModule m = getModuleFromCache(moduleName, f.lastModified());
                if (m != null) {
                    file.close();
                    return m;
                }
            }
            if (file == null) {
                // Classpath resources and listener streams have no file timestamp to validate
                // against, so their modules are never cached.
                cachable = false;
                // try to parse from internal repository
                String resourceName = "modules/" + moduleName + ".cmib";
                file = IModule.class.getResourceAsStream(resourceName);
                if (file == null) {
                    throw new FileNotFoundException(moduleName);
                }
            }
        }
        else {
            cachable = false;
            file = event.getInputStream();
        }

        MIBRepository rep;
        try {
            rep = parse(file, fname, this, lenientParseMode);
            MIBModule m = rep.getModule(moduleName);
            if (m == null) {
                throw new FileNotFoundException(moduleName);
            }
            fireAfterReadModule(event);
            // The cache key is the parsed module's own name, which may differ from the requested
            // name if the file declares another module.
            if (cachable) {
                repCache.put(m.getModuleName(),
                             new RepositoryCacheEntry(null, m));
            }
            return m;
        } catch (SMIParseException pex) {
            throw new IOException(pex.getMessage());
        }
    }

    private MIBModule getModuleFromCache(String moduleName,
                                         long lastModifiedOnDisk) {
        RepositoryCacheEntry e =
            (RepositoryCacheEntry) repCache.get(moduleName);
        if (e != null) {
            // Example: an entry stamped at 1000 ms with a file modified at 900 ms is a hit and
            // returns a clone. A file modified at 1200 ms drops the entry and returns null, so the
            // caller reparses.
            if (e.lastUpdate > lastModifiedOnDisk) {
                return (MIBModule) e.module.getClone();
            }
            if (verbose) {
                System.out.println("MIB module '" + moduleName +
                                   "' changed on disk");
            }
            repCache.remove(moduleName);
        }
        return null;
    }

    private synchronized Integer getModuleID(String moduleName,
                                             boolean createIfMissing) throws
        IOException {
        // Reads the index from disk on each call. When a new ID is created, the whole index is
        // rewritten through setModuleIndex.
        Properties index = getModuleIndex();
        String id = index.getProperty(moduleName + ".id");
        if (id != null) {
            return new Integer(id);
        }
        if (createIfMissing) {
            Integer i = createModuleID(moduleName);
            index.setProperty(moduleName + ".id", "" + i);
            setModuleIndex(index);
        }
        return null;
    }

    private MIBRepository parse(InputStream fi, String path,
                                ImportModuleListener importer, boolean lenient) throws
        SMIParseException {
        MIBRepository rep = null;
        if (verbose) {
            System.out.print("Loading MIB file [" + path + "]...");
        }
        Parser parser = new SMIParser(fi);
        // Lenient mode is passed to the parser here and again, as a separate visitor class, in
        // getRepository.
        if (lenient) {
            parser.setLenient(1);
        }
        parser.setMaxErrors(maxErrors);
        SMIRepository tree = null;

        // Every exit path closes fi, whether it succeeds, hits a parse error, a lexical error or
        // an unexpected throwable.
        try {
            tree = parser.Input(path);
            tree.setImporter(importer);
            tree.createOids();
        } catch (ParseException ex) {
            if (verbose) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }
            try {
                fi.close();
            } catch (IOException ioex) {
                if (verbose) {
                    ioex.printStackTrace();
                }
            }
            if (verbose) {
                System.out.println("failed.");
            }
            // Grammar errors become an SMIParseException that keeps the error type and carries
            // every error the parser collected.
            SMIParseException nex = new SMIParseException(ex.getMessage(),
                ex.errorType, ex);
            nex.setErrorList(parser.getErrors());
            throw nex;
        } catch (Throwable t) {
            if (verbose) {
                System.out.println(t.getMessage());
                t.printStackTrace();
            }
            try {
                fi.close();
            } catch (IOException ioex) {
            }
            // Token manager errors are reported as LEXICAL_ERROR. Any other throwable is reported
            // as a generic PARSE error without the parser's error list.
            if (t instanceof TokenMgrError) {
                if (verbose) {
                    System.out.println("failed.");
                }
                throw new SMIParseException(t.getMessage(),
                                            SMIParseException.LEXICAL_ERROR,
                                            (TokenMgrError) t);
            }
            else {
                if (verbose) {
                    System.out.println("failed.");
                }
                t.printStackTrace();
                throw new SMIParseException(t.getMessage(),
                                            SMIParseException.PARSE);
            }
        }
        // Reaching maxErrors counts as failure even though Input returned. The first collected
        // error is thrown with the full list attached.
        if (parser.getErrors().size() >= maxErrors) {
            if (verbose) {
                System.out.println("failed.");
            }
            try {
                fi.close();
            } catch (IOException ioex) {
            }
            SMIParseException pex =
                (SMIParseException) parser.getErrors().get(0);
            pex.setErrorList(parser.getErrors());
            throw pex;
        }
        if (verbose) {
            System.out.print("parsed");
        }
        // Semantic conversion is the second phase. Its SMIParseException is rethrown as is, and
        // anything else is wrapped as UNKNOWN.
        try {
            rep = getRepository(tree, parser.getErrors(), lenient);
        }
        catch (SMIParseException pex) {
            if (verbose) {
                System.out.println(pex.getMessage());
                pex.printStackTrace();
                System.out.println(", failed.");
            }
            try {
                fi.close();
            } catch (IOException ioex) {
            }
            throw pex;
        } catch (Throwable th) {
            th.printStackTrace();
            try {
                fi.close();
            } catch (IOException ioex) {
            }
            throw new SMIParseException(th.getMessage(),
                                        SMIParseException.UNKNOWN);
        }
        if (verbose) {
            System.out.println(", done.");
        }
        try {
            fi.close();
        }
        catch (IOException ex) {
        }
        return rep;
    }

    protected MIBRepository getRepository(SMIRepository rep, List parseErrors,
                                          boolean lenient) throws
        SMIParseException {
        SMI2Java visitor;
        if (lenient) {
            visitor = new LenientSMI2Java(rep, options);
        }
        else {
            visitor = new SMI2Java(rep, options);
        }
        // Parser errors are handed to the visitor, so the size checks below count syntax and
        // semantic errors together.
        visitor.setErrors(parseErrors);
        visitor.setMaxErrors(maxErrors);
        Vector v = new Vector();
        try {
            rep.jjtAccept(visitor, v);
        } catch (Exception ex) {
            // If the visitor throws, any recorded error takes precedence over the raw exception.
            // Only with an empty error list is the exception itself wrapped as UNKNOWN.
            if (visitor.getErrors().size() > 0) {
                SMIParseException pex = (SMIParseException)
                                        visitor.getErrors().get(0);
                pex.setErrorList(visitor.getErrors());
                throw pex;
            }
            else {
                ex.printStackTrace();
                throw new SMIParseException(ex.getMessage(),
                                            SMIParseException.UNKNOWN);
            }
        }

        if (visitor.getErrors().size() > 0) {
            SMIParseException pex = (SMIParseException)
                                    visitor.getErrors().get(0);
            pex.setErrorList(visitor.getErrors());
            throw pex;
        }
        MIBRepository r = visitor.getRepository();
        r.structureChanged();
        // Modules built in lenient mode are marked with parse mode 1 for later use.
        if (lenient) {
            for (Iterator it = r.modulesIterator(); it.hasNext(); ) {
                MIBModule m = (MIBModule) it.next();
                m.setParseMode(1);
            }
        }
        return r;
    }

    protected File getModuleFile(String moduleName) throws IOException {
        Properties prop = getModuleIndex();
        // Without a ".path" entry, the ".file" entry of a saved module is used, and without
        // either the module name itself as a path relative to the working directory.
        String fname = prop.getProperty(moduleName + ".path",
                                        prop.getProperty(moduleName + ".file", moduleName));
        return new File(fname);
    }

    /**
     * Rereads module-index.properties from the repository directory on each call. A missing file
     * yields empty properties, so first use behaves like an empty index.
     */
    private Properties getModuleIndex() throws IOException {
        Properties prop = new Properties();
        try {
            InputStream is = new FileInputStream(new File(path,
                "module-index.properties"));
            prop.load(is);
            is.close();
        }
        catch (FileNotFoundException fnfe) {
        }
        return prop;
    }

    protected synchronized boolean saveModulesFromRepository(
        MIBRepository rep) throws IOException {
        boolean added = true;
        Properties index = getModuleIndex();
        for (Iterator modules = rep.modulesIterator(); modules.hasNext(); ) {
            MIBModule m = (MIBModule) modules.next();
            RepositoryEvent event = new RepositoryEvent(this,
                m.getModuleName(), m);
            fireWriteModule(event);
            OutputStream output = event.getOutputStream();
            // The default target is the module name inside the repository directory. If the module
            // has a file name, only its last path part is kept and placed in the directory.
            File f = new File(path.getPath() + File.separatorChar +
                              m.getModuleName());
            if (output == null) {
                if (!event.isUseDefaults()) {
                    // A listener that supplies no stream and disables defaults aborts the whole
                    // save with false, before the index is stored.
                    return false;
                }
                String p = m.getFileName();
                if (p != null) {
                    f = new File(path.getPath(),
                                 new File(p).getName());
                }
                // added reports false when any default target file already existed, meaning at
                // least one module replaced an earlier file.
                if (f.exists()) {
                    added = false;
                }
                // The cache entry is stamped before writing, so its time can be earlier than the
                // file's lastModified; getModuleFromCache then treats it as stale and reparses.
                repCache.put(m.getModuleName(),
                             new RepositoryCacheEntry(f, m));
                output = new FileOutputStream(f);
            }
            else {
                repCache.put(m.getModuleName(), new RepositoryCacheEntry(f, m));
            }
            output.write(m.toSMI(1, rep,
                                 MIBObject.getLineSeparator()).getBytes());
            output.flush();
            output.close();
            // The .file path and .id recorded here are what getModuleFile, getModuleNames and
            // getModuleID read back.
            index.setProperty(m.getModuleName() + ".file", f.getPath());
            index.setProperty(m.getModuleName() + ".id", "" + m.getModuleID());
        }
        setModuleIndex(index);
        return added;
    }

    private void setModuleIndex(Properties index) throws IOException {
        OutputStream os = new FileOutputStream(new File(path,
            "module-index.properties"));
        // Rewrites the whole index file, with a timestamp comment, from the given properties.
        index.store(os, "Text MIB Repository - Last Update: " + new Date());
        os.flush();
        os.close();
    }

    public String[] getModuleNames() throws IOException {
        String[] files = super.getModuleNames();
        Set f = new HashSet(Arrays.asList(files));
        Properties index = getModuleIndex();
        for (Iterator it = index.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry) it.next();
            String key = (String) e.getKey();
            if (key.endsWith(".file")) {
                // Strips the five-character ".file" suffix, e.g. "IF-MIB.file" becomes "IF-MIB".
                // The HashSet merges names also reported by the superclass.
                String name = key.substring(0, key.length() - 5);
                File file = new File((String) e.getValue());
                // Index entries whose files were deleted or are not regular files are left out of
                // the list.
                if (file.exists() && file.isFile()) {
                    f.add(name);
                }
            }
        }
        return (String[]) f.toArray(new String[f.size()]);
    }

    public boolean isModuleAvailable(String moduleName) {
        boolean isAvailable = super.isModuleAvailable(moduleName);
        // Falls back to the index only when the superclass does not know the module. An unreadable
        // index counts as not available.
        if (!isAvailable) {
            try {
                Properties index = getModuleIndex();
                String fname = index.getProperty(moduleName + ".file");
                if (fname == null) {
                    return false;
                }
                File f = new File(fname);
                return (f.exists() && f.isFile());
            }
            catch (IOException ex) {
                return false;
            }
        }
        return isAvailable;

    }

    public void setLenientParseMode(boolean lenientParseMode) {
        this.lenientParseMode = lenientParseMode;
    }

    public boolean isLenientParseMode() {
        return lenientParseMode;
    }

    /**
     * Pairs a cached module with the time the entry was created; getModuleFromCache compares
     * lastUpdate with the file's modification time.
     */
    class RepositoryCacheEntry {

        private long lastUpdate;
        private MIBModule module;

        public RepositoryCacheEntry(File file, MIBModule module) {
            this.module = module;
            this.lastUpdate = System.currentTimeMillis();
        }

    }
}
