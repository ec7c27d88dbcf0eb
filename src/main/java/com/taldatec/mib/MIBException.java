package com.taldatec.mib;

/**
 * An OBJECT clause of a MODULE-COMPLIANCE module: the refined syntax and minimal access of an
 * object.
 */
public class MIBException extends MIBVariation {

  public static final long serialVersionUID = 1000L;

  /**
   * Creates an empty OBJECT clause.
   */
  public MIBException() {
  }

  /**
   * Copies another OBJECT clause.
   *
   * @param other the clause to copy
   */
  public MIBException(MIBException other) {
    super(other);
  }

  protected String getKeyWord() {
    return "OBJECT ";
  }

  protected String getAccessKeyWord() {
    return "MIN-ACCESS ";
  }
}
