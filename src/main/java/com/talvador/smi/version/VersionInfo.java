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
     * True when the installed library's major, minor and update versions, compared in that order,
     * are at or above the DEPENDENCY_SNMP4J ones; on equal numbers its PATCH must compare at or
     * above DEPENDENCY_SNMP4J_PATCH under String.compareTo.
     */
    public static boolean checkMinVersionOfDependencies() {
        if ((com.talvador.version.VersionInfo.MAJOR > DEPENDENCY_SNMP4J_MAJOR) ||
            ((com.talvador.version.VersionInfo.MAJOR == DEPENDENCY_SNMP4J_MAJOR) &&
             ((com.talvador.version.VersionInfo.MINOR > DEPENDENCY_SNMP4J_MINOR) ||
              ((com.talvador.version.VersionInfo.MINOR == DEPENDENCY_SNMP4J_MINOR) &&
               ((com.talvador.version.VersionInfo.UPDATE > DEPENDENCY_SNMP4J_UPDATE) ||
                ((com.talvador.version.VersionInfo.UPDATE == DEPENDENCY_SNMP4J_UPDATE) &&
                 (com.talvador.version.VersionInfo.PATCH.compareTo(DEPENDENCY_SNMP4J_PATCH) >= 0))))))) {
            return true;
        }
        return false;
    }
}
