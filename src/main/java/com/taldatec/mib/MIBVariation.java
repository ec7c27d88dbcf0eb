package com.taldatec.mib;

import com.taldatec.smi.ext.SMIVariation;

import java.io.Serializable;
import java.util.Vector;

/**
 * A VARIATION of an AGENT-CAPABILITIES module. Its subclasses stand for the GROUP and OBJECT
 * clauses of a MODULE-COMPLIANCE module.
 */
public class MIBVariation implements SMIVariation, Serializable {

  public static final long serialVersionUID = 1000L;

  protected String variation;
  protected MIBSyntax syntax;
  protected MIBSyntax writeSyntax;
  protected String access;
  protected Vector<String> creationRequires;
  protected String defaultValue;
  protected String description;
  protected transient Object userObject = null;

  /**
   * Creates an empty variation.
   */
  public MIBVariation() {
  }

  /**
   * Creates a variation from another one; a MIBVariation is copied, its syntaxes are shared.
   *
   * @param other the variation to copy
   */
  public MIBVariation(SMIVariation other) {
    if (other instanceof MIBVariation) {
      MIBVariation v = (MIBVariation) other;
      variation = v.variation;
      syntax = v.syntax;
      writeSyntax = v.writeSyntax;
      access = v.access;
      creationRequires = (v.creationRequires == null) ? null
          : new Vector<String>(v.creationRequires);
      defaultValue = v.defaultValue;
      description = v.description;
    }
  }

  /**
   * Returns the name of the object or group this variation refers to.
   *
   * @return the name
   */
  public String getVariation() {
    return variation;
  }

  /**
   * Sets the name of the object or group this variation refers to.
   *
   * @param variation the name
   */
  public void setVariation(String variation) {
    this.variation = variation;
  }

  /**
   * Returns the refined syntax.
   *
   * @return the syntax or null
   */
  public MIBSyntax getSyntax() {
    return syntax;
  }

  /**
   * Sets the refined syntax.
   *
   * @param syntax the syntax or null
   */
  public void setSyntax(MIBSyntax syntax) {
    this.syntax = syntax;
  }

  /**
   * Returns the refined syntax for writes.
   *
   * @return the syntax or null
   */
  public MIBSyntax getWriteSyntax() {
    return writeSyntax;
  }

  /**
   * Sets the refined syntax for writes.
   *
   * @param writeSyntax the syntax or null
   */
  public void setWriteSyntax(MIBSyntax writeSyntax) {
    this.writeSyntax = writeSyntax;
  }

  /**
   * Returns the access.
   *
   * @return the access, such as read-only, or null
   */
  public String getAccess() {
    return access;
  }

  /**
   * Sets the access.
   *
   * @param access the access, such as read-only, or null
   */
  public void setAccess(String access) {
    this.access = access;
  }

  /**
   * Returns the names of the CREATION-REQUIRES clause.
   *
   * @return the names or null
   */
  public Vector<String> getCreationRequires() {
    return creationRequires;
  }

  /**
   * Sets the names of the CREATION-REQUIRES clause.
   *
   * @param creationRequires the names or null
   */
  public void setCreationRequires(Vector<String> creationRequires) {
    this.creationRequires = creationRequires;
  }

  /**
   * Returns the default value as it stands between the braces of the DEFVAL clause.
   *
   * @return the default value or null
   */
  public String getDefaultValue() {
    return defaultValue;
  }

  /**
   * Sets the default value as it stands between the braces of the DEFVAL clause.
   *
   * @param defaultValue the default value or null
   */
  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * Returns the description.
   *
   * @return the description as quoted SMI string, or null
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the description.
   *
   * @param description the description as quoted SMI string, or null
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Returns the user object attached to this variation.
   *
   * @return the user object or null
   */
  public Object getUserObject() {
    return userObject;
  }

  /**
   * Attaches a user object to this variation; it is neither copied nor serialized.
   *
   * @param o the user object or null
   */
  public void setUserObject(Object o) {
    userObject = o;
  }

  /**
   * Frees allocated user object data.
   */
  public void freeUserObjects() {
    userObject = null;
  }

  /**
   * Returns the keyword that starts this variation.
   *
   * @return VARIATION followed by a space
   */
  protected String getKeyWord() {
    return "VARIATION ";
  }

  /**
   * Returns the keyword of the access clause.
   *
   * @return ACCESS followed by a space
   */
  protected String getAccessKeyWord() {
    return "ACCESS ";
  }

  /**
   * Two variations are equal if they are of the same class and all their clauses are equal.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    if ((o == null) || (o.getClass() != getClass())) {
      return false;
    }
    MIBVariation v = (MIBVariation) o;
    return MIBObject.saveCompare(variation, v.variation) && MIBObject.saveCompare(syntax, v.syntax)
        && MIBObject.saveCompare(writeSyntax, v.writeSyntax) && MIBObject.saveCompare(access, v.access)
        && MIBObject.saveCompare(creationRequires, v.creationRequires)
        && MIBObject.saveCompare(defaultValue, v.defaultValue)
        && MIBObject.saveCompare(description, v.description);
  }

  /**
   * Returns the hash code of the name of the object or group.
   *
   * @return the hash code, 0 without name
   */
  public int hashCode() {
    return (variation == null) ? 0 : variation.hashCode();
  }

  private static void addClause(int mode, StringBuffer buf, String keyWord, String value,
                                String oldValue, String lineSeparator) {
    if (value != null) {
      buf.append("\t\t");
      MIBObject.addKeyWord(mode, buf, keyWord);
      MIBObject.addString(mode, buf, value, oldValue);
      buf.append(lineSeparator);
    }
  }

  /**
   * Returns this variation as SMI text.
   *
   * @param mode the rendering mode
   * @param rep the repository
   * @param old the variation compared with, or null
   * @param lineSeparator the line separator
   * @return the SMI text, each line ending with a line separator
   */
  public String toSMI(int mode, MIBRepository rep, MIBVariation old, String lineSeparator) {
    StringBuffer buf = new StringBuffer("\t");
    MIBObject.addKeyWord(mode, buf, getKeyWord());
    MIBObject.addString(mode, buf, variation, (old == null) ? null : old.variation);
    buf.append(lineSeparator);
    addClause(mode, buf, "SYNTAX ", (syntax == null) ? null : syntax.toSMI(mode, lineSeparator),
              ((old == null) || (old.syntax == null)) ? null : old.syntax.toSMI(mode, lineSeparator),
              lineSeparator);
    addClause(mode, buf, "WRITE-SYNTAX ",
              (writeSyntax == null) ? null : writeSyntax.toSMI(mode, lineSeparator),
              ((old == null) || (old.writeSyntax == null)) ? null
                  : old.writeSyntax.toSMI(mode, lineSeparator), lineSeparator);
    addClause(mode, buf, getAccessKeyWord(), access, (old == null) ? null : old.access,
              lineSeparator);
    addClause(mode, buf, "CREATION-REQUIRES ",
              (creationRequires == null) ? null : "{ " + String.join(", ", creationRequires) + " }",
              ((old == null) || (old.creationRequires == null)) ? null
                  : "{ " + String.join(", ", old.creationRequires) + " }", lineSeparator);
    addClause(mode, buf, "DEFVAL ", (defaultValue == null) ? null : "{ " + defaultValue + " }",
              ((old == null) || (old.defaultValue == null)) ? null : "{ " + old.defaultValue + " }",
              lineSeparator);
    if (description != null) {
      buf.append("\t\t");
      MIBObject.addKeyWord(mode, buf, "DESCRIPTION");
      buf.append(lineSeparator);
      MIBObject.addText(lineSeparator, mode, buf, MIBObject.formatLines("\t\t\t", description),
                        (old == null) ? null : MIBObject.formatLines("\t\t\t", old.description));
      buf.append(lineSeparator);
    }
    return buf.toString();
  }
}
