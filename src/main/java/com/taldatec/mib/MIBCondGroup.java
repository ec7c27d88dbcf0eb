package com.taldatec.mib;

/**
 * A GROUP clause of a MODULE-COMPLIANCE module: a conditionally required group.
 */
public class MIBCondGroup extends MIBVariation {

  public static final long serialVersionUID = 1000L;

  /**
   * Creates an empty GROUP clause.
   */
  public MIBCondGroup() {
  }

  /**
   * Copies another GROUP clause.
   *
   * @param other the clause to copy
   */
  public MIBCondGroup(MIBCondGroup other) {
    super(other);
  }

  protected String getKeyWord() {
    return "GROUP ";
  }
}
