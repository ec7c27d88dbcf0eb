package com.taldatec.mib;

import com.taldatec.smi.IEnum;

import java.io.Serializable;

/**
 * A named number of an enumeration, of BITS, or a category or error of a PIB, such as up(1). A
 * category may have a name without number, such as all.
 */
public class MIBEnum implements IEnum, Serializable {

  public static final long serialVersionUID = 1000L;

  protected String label;
  protected String value;

  /**
   * Creates a named number.
   *
   * @param label the name
   * @param value the number as it is written, or null for a name alone
   */
  public MIBEnum(String label, String value) {
    this.label = label;
    this.value = value;
  }

  /**
   * Returns the name.
   *
   * @return the name
   */
  public String getLabel() {
    return label;
  }

  /**
   * Returns the number as it is written.
   *
   * @return the number, or null for a name alone
   */
  public String getValue() {
    return value;
  }

  /**
   * Two named numbers are equal if they have the same name and number.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    return (o instanceof MIBEnum) && MIBObject.saveCompare(label, ((MIBEnum) o).label) &&
        MIBObject.saveCompare(value, ((MIBEnum) o).value);
  }

  /**
   * Returns the hash code of the name.
   *
   * @return the hash code
   */
  public int hashCode() {
    return label.hashCode();
  }

  /**
   * Returns the SMI text, such as up(1).
   *
   * @return the name followed by the number in parentheses, or the name alone
   */
  public String toString() {
    return (value == null) ? label : label + "(" + value + ")";
  }
}
