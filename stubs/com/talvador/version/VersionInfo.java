/*
 * Stand-in for the version information of the SNMP library this library depends on. It is
 * not shipped here; only the constant the dependency check reads is declared.
 */
package com.talvador.version;

/**
 * Version information of the SNMP library.
 */
public class VersionInfo {

    /**
     * The patch level of the SNMP library; empty for a release without patch.
     */
    public static final String PATCH = "";

    private VersionInfo() {
    }
}
