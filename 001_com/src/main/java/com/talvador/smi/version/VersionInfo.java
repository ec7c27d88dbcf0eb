package com.talvador.smi.version;

public class VersionInfo {
    public static final int MAJOR = 1;
    public static final int MINOR = 1;
    public static final int UPDATE = 3;
    public static final String PATCH = "";
    /**
     * An underscore and PATCH are appended only when PATCH is non-empty, e.g. 1.1.3, or 1.1.3_a
     * with PATCH "a".
     */
    public static final String VERSION = MAJOR+"."+MINOR+"."+UPDATE+((PATCH.length() > 0) ? "_"+PATCH : "");

    public static final int DEPENDENCY_SNMP4J_MAJOR = 2;
    public static final int DEPENDENCY_SNMP4J_MINOR = 2;
    public static final int DEPENDENCY_SNMP4J_UPDATE = 3;
    public static final String DEPENDENCY_SNMP4J_PATCH = "";

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Only static members, so instances are not needed.
     */
    private VersionInfo() {
    }

    /**
     * True when DEPENDENCY_SNMP4J_PATCH compares at or above the library's PATCH under
     * String.compareTo. The major, minor and update constants take no part in this test.
     */
    public static boolean checkMinVersionOfDependencies() {
        if ((DEPENDENCY_SNMP4J_PATCH.compareTo(com.talvador.version.VersionInfo.PATCH) >= 0)) {
            return true;
        }
        return false;
    }
}
