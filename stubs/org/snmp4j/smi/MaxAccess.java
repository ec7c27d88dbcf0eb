/*
 * Stand-in for the SNMP library's MaxAccess type, which this library names but does not ship.
 * Only what the library's own files use is declared here.
 */
package org.snmp4j.smi;

/**
 * The maximum access of an object type.
 */
public interface MaxAccess {
}
