package com.taldatec.mib;

/**
 * A TEXTUAL-CONVENTION or, without status, a plain type assignment such as
 * Index ::= INTEGER (1..65535).
 */
public class MIBTextualConvention extends MIBObject {

  public static final long serialVersionUID = 1000L;

  protected MIBSyntax syntax = new MIBSyntax();
  protected String displayHint;

  /**
   * Creates a textual convention without name.
   */
  public MIBTextualConvention() {
  }

  /**
   * Creates a textual convention. It has no OID.
   *
   * @param name the type name
   * @param moduleID the ID of the module that defines the type
   */
  public MIBTextualConvention(String name, Integer moduleID) {
    super(new ObjectID(), name, moduleID);
  }

  /**
   * Copies another textual convention; the syntax is copied.
   *
   * @param other the textual convention to copy
   */
  public MIBTextualConvention(MIBTextualConvention other) {
    super(other);
    syntax = new MIBSyntax(other.syntax);
    displayHint = other.displayHint;
  }

  /**
   * Returns a copy of this textual convention.
   *
   * @return the copy
   */
  public MIBObject getClone() {
    return new MIBTextualConvention(this);
  }

  /**
   * Returns the type of this definition.
   *
   * @return 2 for a TEXTUAL-CONVENTION, 11 for a type assignment without status
   */
  public int getType() {
    return (status != null) ? 2 : 11;
  }

  /**
   * Returns the syntax.
   *
   * @return the syntax
   */
  public MIBSyntax getSyntax() {
    return syntax;
  }

  /**
   * Sets the syntax.
   *
   * @param syntax the syntax
   */
  public void setSyntax(MIBSyntax syntax) {
    this.syntax = syntax;
  }

  /**
   * Returns the display hint.
   *
   * @return the display hint as quoted SMI string, or null
   */
  public String getDisplayHint() {
    return displayHint;
  }

  /**
   * Sets the display hint.
   *
   * @param displayHint the display hint as quoted SMI string, or null
   */
  public void setDisplayHint(String displayHint) {
    this.displayHint = displayHint;
  }

  /**
   * Two textual conventions are equal if their definitions, syntaxes and display hints are equal.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    return super.equals(o) && saveCompare(syntax, ((MIBTextualConvention) o).syntax) &&
        saveCompare(displayHint, ((MIBTextualConvention) o).displayHint);
  }

  /**
   * Returns the hash code of the name.
   *
   * @return the hash code, 0 without name
   */
  public int hashCode() {
    return super.hashCode();
  }

  /**
   * Returns this type as SMI text: a TEXTUAL-CONVENTION if a status is set and the SMI version
   * is not 1, a plain type assignment otherwise.
   *
   * @param mode the rendering mode
   * @param smiVersion the SMI version of the module
   * @param rep the repository
   * @param lineSeparator the line separator
   * @return the SMI text, ending with a line separator
   */
  public String toSMI(int mode, int smiVersion, MIBRepository rep, String lineSeparator) {
    MIBTextualConvention c = (MIBTextualConvention) comparable(mode);
    StringBuffer buf = getSMIName(mode, rep, lineSeparator);
    buf.append(" ::= ");
    String oldSyntax = (c == null) ? null : c.syntax.toSMI(mode, lineSeparator);
    if ((smiVersion != 1) && (status != null)) {
      addKeyWord(mode, buf, "TEXTUAL-CONVENTION");
      buf.append(lineSeparator);
      if (displayHint != null) {
        buf.append('\t');
        addKeyWord(mode, buf, "DISPLAY-HINT ");
        addText(lineSeparator, mode, buf, displayHint, (c == null) ? null : c.displayHint);
        buf.append(lineSeparator);
      }
      buf.append(getSMIDefBegin(mode, lineSeparator));
      buf.append('\t');
      addKeyWord(mode, buf, "SYNTAX ");
    }
    addString(mode, buf, syntax.toSMI(mode, lineSeparator), oldSyntax);
    buf.append(lineSeparator);
    return buf.toString();
  }
}
