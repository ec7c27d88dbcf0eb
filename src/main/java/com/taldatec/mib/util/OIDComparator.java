package com.taldatec.mib.util;

/**
 * Orders object identifiers.
 */
public class OIDComparator {

  /**
   * The order in which object identifiers are listed.
   */
  public enum OIDOrder {
  }
}
