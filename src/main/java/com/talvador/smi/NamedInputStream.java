package com.talvador.smi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * An input stream with its name. For example, a file containing a MIB as ASN.1 text file.
 *
 */
public class NamedInputStream {

    public enum ZipFormat {
        none,
        ZIP
    }

    private final InputStream inputStream;
    private final String name;
    /**
     * The File constructor and the two-argument constructor leave this as none. Only the
     * three-argument constructor sets a format, and it stores null as given.
     */
    private ZipFormat zipFormat = ZipFormat.none;
    public NamedInputStream(File file) throws FileNotFoundException {
        // The stream is opened here, so a missing file fails at construction with
        // FileNotFoundException. This class never closes the stream.
        this.inputStream = new FileInputStream(file);
        this.name = file.getPath();
    }

    public NamedInputStream(InputStream in, String name) {
        this.inputStream = in;
        this.name = name;
    }

    public NamedInputStream(InputStream inputStream, String name, ZipFormat format) {
        this(inputStream, name);
        zipFormat = format;
    }

    /**
     * Gets a potential SMI module file as input stream.
     * @return
     *    the input stream of the SMI module file.
     */
    public synchronized InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Gets the name of the file.
     * @return
     *    a file name.
     */
    public String getName() {
        return name;
    }

    public ZipFormat getZipFormat() {
        return zipFormat;
    }

    @Override
    public String toString() {
        return "NamedInputStream{" +
                "name='" + name + '\'' +
                ", zipFormat=" + zipFormat +
                '}';
    }
}
