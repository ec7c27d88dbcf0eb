package com.taldatec.mib;

import java.util.Comparator;

/**
 * Orders the definitions of a module for its SMI output. Definitions with the same OID are
 * equal, so that a sorted set holds one of them. With mode bit 0x80 the others are ordered by
 * their position in the module's text, else by OID; the name decides between the rest.
 */
public class MIBObjectOrderComparator implements Comparator<MIBObject> {

  private final int mode;

  /**
   * Creates a comparator.
   *
   * @param mode the rendering mode
   */
  public MIBObjectOrderComparator(int mode) {
    this.mode = mode;
  }

  /**
   * Compares two definitions for their order in the SMI output.
   *
   * @param o1 a definition
   * @param o2 another definition
   * @return 0 for the same non-empty OID, else a negative or positive value as o1 comes before or
   * after o2
   */
  public int compare(MIBObject o1, MIBObject o2) {
    if (!o1.getOid().isEmpty() && o1.getOid().equals(o2.getOid())) {
      return 0;
    }
    int c = ((mode & 0x80) > 0) ? Integer.compare(o1.getPosition(), o2.getPosition())
        : o1.getOid().compareTo(o2.getOid());
    return (c != 0) ? c : o1.getName().compareTo(o2.getName());
  }
}
