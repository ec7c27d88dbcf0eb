package com.taldatec.smiparser;

/**
 * The keywords of SMIv1, SMIv2 and SPPI and the modules that define them.
 */
public class SMI {

  /**
   * The definition types, indexed by the type numbers of the MIB objects.
   */
  public static final String[] ENTRY_TYPES = {
      "OBJECT IDENTIFIER", "OBJECT-TYPE", "TEXTUAL-CONVENTION", "NOTIFICATION-TYPE",
      "TRAP-TYPE", "MODULE-IDENTITY", "OBJECT-GROUP", "NOTIFICATION-GROUP",
      "MODULE-COMPLIANCE", "AGENT-CAPABILITIES", "OBJECT-IDENTITY", "TYPE"
  };

  /**
   * The status values of SMIv1 and SMIv2.
   */
  public static final String[] STATUS = {
      "optional", "mandatory", "obsolete", "deprecated", "not-implemented", "current"
  };

  /**
   * The access values of SMIv1 and SMIv2.
   */
  public static final String[] ACCESS = {
      "read-only", "not-accessible", "read-write", "read-create", "write-only",
      "accessible-for-notify"
  };

  /**
   * The base types of SMIv1 and SMIv2.
   */
  public static final String[] SMI_SYNTAX = {
      "INTEGER", "OCTET STRING", "OBJECT IDENTIFIER", "Counter", "Gauge", "Counter32",
      "Counter64", "Gauge32", "Integer32", "TimeTicks", "IpAddress", "Opaque", "BITS",
      "Unsigned32"
  };

  /**
   * The modules that define the SMIv1 (row 0) and SMIv2 (row 1) macros and types.
   */
  public static final String[][] smiMIBs = {
      {"RFC1155-SMI", "RFC-1212", "RFC-1215"},
      {"SNMPv2-SMI", "SNMPv2-TC", "SNMPv2-CONF"}
  };

  /**
   * The macros and types of each module in smiMIBs.
   */
  public static final String[][][] smiConstructs = {
      {
          {"Counter", "Gauge", "TimeTicks", "IpAddress", "NetworkAddress", "Opaque"},
          {"OBJECT-TYPE"},
          {"TRAP-TYPE"}
      },
      {
          {"MODULE-IDENTITY", "OBJECT-IDENTITY", "OBJECT-TYPE", "NOTIFICATION-TYPE",
           "Counter32", "Counter64", "Gauge32", "Integer32", "Unsigned32", "TimeTicks",
           "IpAddress", "Opaque"},
          {"TEXTUAL-CONVENTION"},
          {"OBJECT-GROUP", "NOTIFICATION-GROUP", "MODULE-COMPLIANCE", "AGENT-CAPABILITIES"}
      }
  };

  /**
   * The modules that define the SPPI macros and types.
   */
  public static final String[][] pibMIBs = {
      {"COPS-PR-SPPI", "COPS-PR-SPPI-TC"}
  };

  /**
   * The macros and types of each module in pibMIBs.
   */
  public static final String[][][] pibConstructs = {
      {
          {"MODULE-IDENTITY", "OBJECT-IDENTITY", "OBJECT-TYPE", "OBJECT-GROUP",
           "MODULE-COMPLIANCE", "TEXTUAL-CONVENTION", "Integer64", "Unsigned64",
           "Unsigned32", "Integer32", "IpAddress", "Counter32", "Counter64", "Gauge32",
           "TimeTicks"},
          {"InstanceId", "ReferenceId", "Prid", "TagId", "TagReferenceId"}
      }
  };

  /**
   * Returns the index of the module in smiMIBs or pibMIBs that defines the given macro or type.
   *
   * @param version the SMI version: 1 or 2 for SMIv1 or SMIv2, a negative value for SPPI
   * @param word a macro or type name
   * @return the index of the defining module, or -1 if the word is no construct of the version
   */
  public static int getKeyWordType(int version, String word) {
    String[][] constructs = (version > 0) ? smiConstructs[version - 1]
        : pibConstructs[Math.abs(version) - 1];
    for (int i = 0; i < constructs.length; i++) {
      for (String construct : constructs[i]) {
        if (construct.equals(word)) {
          return i;
        }
      }
    }
    return -1;
  }
}
