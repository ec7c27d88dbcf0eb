/*
 * Stand-in for the SNMP library's Variable type, which this library names but does not ship.
 * Only what the library's own files use is declared here.
 */
package org.snmp4j.smi;

/**
 * A value of an SNMP variable binding.
 */
public interface Variable {
}
