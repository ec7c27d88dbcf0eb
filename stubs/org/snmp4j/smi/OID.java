/*
 * Stand-in for the SNMP library's OID value class, which this library names but does not ship.
 * Only what the library's own files use is declared here.
 */
package org.snmp4j.smi;

/**
 * An object identifier value.
 */
public class OID implements Variable {
}
