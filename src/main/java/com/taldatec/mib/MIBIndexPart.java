package com.taldatec.mib;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * The INDEX (type 1) or AUGMENTS (type 2) clause of a table row. An implied index marks the last
 * index object IMPLIED.
 */
public class MIBIndexPart implements Serializable {

  public static final long serialVersionUID = 1000L;

  protected int type = 1;
  protected boolean implied = false;
  protected Vector<String> indecies = new Vector<String>();

  /**
   * Creates an empty INDEX clause.
   */
  public MIBIndexPart() {
  }

  /**
   * Creates an index clause.
   *
   * @param type 1 for INDEX, 2 for AUGMENTS
   * @param indexes the names of the index objects or of the augmented row
   */
  public MIBIndexPart(int type, Vector<String> indexes) {
    this.type = type;
    this.indecies = indexes;
  }

  /**
   * Copies another index clause.
   *
   * @param other the index clause to copy
   */
  public MIBIndexPart(MIBIndexPart other) {
    this(other.type, new Vector<String>(other.indecies));
    implied = other.implied;
  }

  /**
   * Returns the type of the clause.
   *
   * @return 1 for INDEX, 2 for AUGMENTS
   */
  public int getType() {
    return type;
  }

  /**
   * Sets the type of the clause.
   *
   * @param type 1 for INDEX, 2 for AUGMENTS
   */
  public void setType(int type) {
    this.type = type;
  }

  /**
   * Indicates whether the last index object is marked IMPLIED.
   *
   * @return true if it is
   */
  public boolean isImplied() {
    return implied;
  }

  /**
   * Sets whether the last index object is marked IMPLIED.
   *
   * @param implied true to mark it IMPLIED
   */
  public void setImplied(boolean implied) {
    this.implied = implied;
  }

  /**
   * Indicates whether this is an AUGMENTS clause.
   *
   * @return true for type 2
   */
  public boolean isAugment() {
    return type == 2;
  }

  /**
   * Returns the names of the index objects or of the augmented row.
   *
   * @return a new array of the names
   */
  public String[] getIndexPart() {
    return indecies.toArray(new String[indecies.size()]);
  }

  /**
   * Sets the names of the index objects or of the augmented row.
   *
   * @param indexes the names
   */
  public void setIndexPart(String[] indexes) {
    indecies = new Vector<String>(Arrays.asList(indexes));
  }

  /**
   * Returns the names of the index objects or of the augmented row.
   *
   * @return the vector of the names itself, not a copy
   */
  public Vector<String> getIndexPartVector() {
    return indecies;
  }

  /**
   * Returns the names of the index objects or of the augmented row.
   *
   * @return the vector of the names itself, not a copy
   */
  public List<String> getIndexPartList() {
    return indecies;
  }

  /**
   * Returns the clause as SMI text.
   *
   * @param mode the rendering mode
   * @param lineSeparator the line separator
   * @return the clause, ending with a line separator
   */
  public String toSMI(int mode, String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    MIBObject.addKeyWord(mode, buf, isAugment() ? "AUGMENTS " : "INDEX ");
    buf.append("{");
    buf.append(lineSeparator);
    Vector<String> v = new Vector<String>(indecies);
    if (implied && !v.isEmpty()) {
      v.set(v.size() - 1, "IMPLIED " + v.lastElement());
    }
    buf.append(MIBObject.formatObjectRefs(mode, "\t\t", v.iterator(), lineSeparator));
    buf.append(" }");
    buf.append(lineSeparator);
    return buf.toString();
  }

  /**
   * Two index clauses are equal if they have the same type, IMPLIED mark and names in the same
   * order.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    return (o instanceof MIBIndexPart) && (type == ((MIBIndexPart) o).type) &&
        (implied == ((MIBIndexPart) o).implied) && indecies.equals(((MIBIndexPart) o).indecies);
  }

  /**
   * Returns the hash code of the names.
   *
   * @return the hash code
   */
  public int hashCode() {
    return indecies.hashCode();
  }
}
