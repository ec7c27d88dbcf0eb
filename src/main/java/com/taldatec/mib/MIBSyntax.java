package com.taldatec.mib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The syntax of an object type, a textual convention or a variation: a type name, an optional
 * range or size restriction such as (SIZE (0..255)), and the named numbers of an enumeration or
 * of BITS.
 */
public class MIBSyntax implements Serializable {

  public static final long serialVersionUID = 1000L;

  protected String syntax;
  protected String range;
  protected Vector<MIBEnum> enums;

  /**
   * Creates an empty syntax.
   */
  public MIBSyntax() {
  }

  /**
   * Creates a syntax of the given type.
   *
   * @param syntax the type name, such as INTEGER or DisplayString
   */
  public MIBSyntax(String syntax) {
    this.syntax = syntax;
  }

  /**
   * Copies another syntax. The enumeration is copied, its elements are shared.
   *
   * @param other the syntax to copy
   */
  public MIBSyntax(MIBSyntax other) {
    syntax = other.syntax;
    range = other.range;
    enums = (other.enums == null) ? null : new Vector<MIBEnum>(other.enums);
  }

  /**
   * Returns the type name.
   *
   * @return the type name, such as INTEGER or DisplayString
   */
  public String getSyntax() {
    return syntax;
  }

  /**
   * Sets the type name.
   *
   * @param syntax the type name
   */
  public void setSyntax(String syntax) {
    this.syntax = syntax;
  }

  /**
   * Returns the range or size restriction as SMI text, such as (1..10) or (SIZE (0..255)).
   *
   * @return the restriction or null
   */
  public String getRange() {
    return range;
  }

  /**
   * Sets the range or size restriction as SMI text, such as (1..10) or (SIZE (0..255)).
   *
   * @param range the restriction or null
   */
  public void setRange(String range) {
    this.range = range;
  }

  /**
   * Indicates whether this syntax has named numbers.
   *
   * @return true if there is at least one named number
   */
  public boolean hasEnums() {
    return (enums != null) && !enums.isEmpty();
  }

  /**
   * Returns the named numbers of the enumeration or of BITS.
   *
   * @return the named numbers or null
   */
  public Vector<MIBEnum> getEnumsVector() {
    return enums;
  }

  /**
   * Sets the named numbers of the enumeration or of BITS.
   *
   * @param enums the named numbers or null
   */
  public void setEnumsVector(Vector<MIBEnum> enums) {
    this.enums = enums;
  }

  /**
   * Returns the bytes of a BITS value whose bits are named in the given default value, such as
   * { first, third }. Bit 0 is the most significant bit of the first byte.
   *
   * @param defVal the names of the set bits, in braces
   * @return the bytes up to the highest bit set, or null if no named bit is set
   */
  public byte[] getBitsEnum(String defVal) {
    List<Integer> bits = new ArrayList<Integer>();
    int max = -1;
    for (StringTokenizer st = new StringTokenizer(defVal, "{}, \t\r\n"); st.hasMoreTokens();) {
      String label = st.nextToken();
      for (MIBEnum e : enums) {
        if (e.getLabel().equals(label)) {
          int bit = Integer.parseInt(e.getValue());
          bits.add(bit);
          max = Math.max(max, bit);
        }
      }
    }
    if (max < 0) {
      return null;
    }
    byte[] bytes = new byte[max / 8 + 1];
    for (int bit : bits) {
      bytes[bit / 8] |= (byte) (0x80 >> (bit % 8));
    }
    return bytes;
  }

  /**
   * Returns this syntax as SMI text, such as INTEGER { up(1), down(2) } or
   * OCTET STRING (SIZE (0..255)).
   *
   * @param mode the rendering mode
   * @param lineSeparator the line separator
   * @return the SMI text
   */
  public String toSMI(int mode, String lineSeparator) {
    StringBuffer buf = new StringBuffer(syntax);
    if (hasEnums()) {
      buf.append(" {");
      if (enums.size() > 1) {
        buf.append(lineSeparator);
        buf.append("\t\t\t");
      }
      else {
        buf.append(' ');
      }
      toSMIEnums(mode, lineSeparator, buf, null, enums);
      buf.append((enums.size() > 1) ? "\t\t}" : " }");
    }
    if (range != null) {
      buf.append(' ');
      buf.append(range);
    }
    return buf.toString();
  }

  /**
   * Appends named numbers, separated by commas and line breaks, each unless it equals its
   * counterpart among the values compared with. A list of more than one element ends with a
   * line separator.
   *
   * @param mode the rendering mode
   * @param lineSeparator the line separator
   * @param buf the buffer
   * @param oldValues the named numbers compared with, or null if there are none
   * @param values the named numbers
   */
  public static void toSMIEnums(int mode, String lineSeparator, StringBuffer buf,
                                Iterator<MIBEnum> oldValues, List<MIBEnum> values) {
    List<String> written = new ArrayList<String>();
    for (MIBEnum e : values) {
      MIBEnum old = ((oldValues != null) && oldValues.hasNext()) ? oldValues.next() : null;
      if (!e.equals(old)) {
        written.add(e.toString());
      }
    }
    buf.append(String.join("," + lineSeparator + "\t\t\t", written));
    if (values.size() > 1) {
      buf.append(lineSeparator);
    }
  }

  /**
   * Two syntaxes are equal if they have the same type name, restriction and named numbers; an
   * empty list of named numbers equals none.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    if (!(o instanceof MIBSyntax)) {
      return false;
    }
    MIBSyntax other = (MIBSyntax) o;
    return MIBObject.saveCompare(syntax, other.syntax) && MIBObject.saveCompare(range, other.range)
        && MIBObject.saveCompare(hasEnums() ? enums : null, other.hasEnums() ? other.enums : null);
  }

  /**
   * Returns the hash code of the type name.
   *
   * @return the hash code, 0 without type name
   */
  public int hashCode() {
    return (syntax == null) ? 0 : syntax.hashCode();
  }

  /**
   * Returns this syntax as SMI text, with the library's line separator.
   *
   * @return the SMI text
   */
  public String toString() {
    return toSMI(0, MIBObject.getLineSeparator());
  }
}
