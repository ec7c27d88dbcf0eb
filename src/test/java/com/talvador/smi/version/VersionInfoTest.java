package com.talvador.smi.version;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Tests of the library's version information.
 */
class VersionInfoTest {

    @Test
    void versionAndDependencyCheck() {
        // Without a patch level no underscore is appended.
        assertEquals("1.1.3", VersionInfo.getVersion());
        // Both patch levels are empty, so the dependency meets the minimum.
        assertTrue(VersionInfo.checkMinVersionOfDependencies());
    }
}
