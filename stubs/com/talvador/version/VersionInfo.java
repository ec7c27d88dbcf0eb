/*
 * Stand-in for the version information of the SNMP library this library depends on. It is
 * not shipped here; only the constants the dependency check reads are declared.
 */
package com.talvador.version;

/**
 * Version information of the SNMP library.
 */
public class VersionInfo {

    /**
     * The major version of the SNMP library.
     */
    public static final int MAJOR = 2;

    /**
     * The minor version of the SNMP library.
     */
    public static final int MINOR = 2;

    /**
     * The update version of the SNMP library.
     */
    public static final int UPDATE = 3;

    /**
     * The patch level of the SNMP library; empty for a release without patch.
     */
    public static final String PATCH = "";

    private VersionInfo() {
    }
}
