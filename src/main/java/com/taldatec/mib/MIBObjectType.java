package com.taldatec.mib;

import com.taldatec.mib.pib.PIBIndexPart;
import com.taldatec.smiparser.SMI;

import java.util.Vector;

/**
 * An OBJECT-TYPE definition: a scalar, a table, a table row or a column. A row also holds the
 * names of its columns, which are written as the row's SEQUENCE type after the row.
 */
public class MIBObjectType extends MIBObject {

  public static final long serialVersionUID = 1000L;

  protected MIBSyntax syntax = new MIBSyntax();
  protected String access;
  protected String units;
  protected String defaultValue;
  protected MIBIndexPart indexPart;
  protected Vector<String> tableEntries;

  /**
   * Creates an object type without name and OID.
   */
  public MIBObjectType() {
  }

  /**
   * Creates an object type with OID, name and the ID of its module.
   *
   * @param oid the object identifier
   * @param name the name
   * @param moduleID the ID of the module that defines the object type
   */
  public MIBObjectType(ObjectID oid, String name, Integer moduleID) {
    super(oid, name, moduleID);
  }

  /**
   * Copies another object type. Syntax, index part (of the same class) and column names are
   * copied.
   *
   * @param other the object type to copy
   */
  public MIBObjectType(MIBObjectType other) {
    super(other);
    syntax = new MIBSyntax(other.syntax);
    access = other.access;
    units = other.units;
    defaultValue = other.defaultValue;
    indexPart = (other.indexPart == null) ? null
        : (other.indexPart instanceof PIBIndexPart) ? new PIBIndexPart(other.indexPart)
        : new MIBIndexPart(other.indexPart);
    tableEntries = (other.tableEntries == null) ? null : new Vector<String>(other.tableEntries);
  }

  /**
   * Returns a copy of this object type.
   *
   * @return the copy
   */
  public MIBObject getClone() {
    return new MIBObjectType(this);
  }

  /**
   * Returns the type of this definition, always 1 (OBJECT-TYPE).
   *
   * @return 1
   */
  public int getType() {
    return 1;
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
   * @param access the access, such as read-only, or null for no access clause
   */
  public void setAccess(String access) {
    this.access = access;
  }

  /**
   * Returns the units.
   *
   * @return the units as quoted SMI string, or null
   */
  public String getUnits() {
    return units;
  }

  /**
   * Sets the units.
   *
   * @param units the units as quoted SMI string, or null
   */
  public void setUnits(String units) {
    this.units = units;
  }

  /**
   * Indicates whether a default value is set.
   *
   * @return true if there is a default value
   */
  public boolean hasDefaultValue() {
    return defaultValue != null;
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
   * Indicates whether an INDEX or AUGMENTS clause is set.
   *
   * @return true if there is an index part
   */
  public boolean hasIndexPart() {
    return indexPart != null;
  }

  /**
   * Returns the INDEX or AUGMENTS clause.
   *
   * @return the index part or null
   */
  public MIBIndexPart getIndexPart() {
    return indexPart;
  }

  /**
   * Sets the INDEX or AUGMENTS clause.
   *
   * @param indexPart the index part or null
   */
  public void setIndexPart(MIBIndexPart indexPart) {
    this.indexPart = indexPart;
  }

  /**
   * Indicates whether this is a table row that names its columns.
   *
   * @return true if column names are set
   */
  public boolean isTable() {
    return (tableEntries != null) && !tableEntries.isEmpty();
  }

  /**
   * Returns the names of the columns of this row, in the order of its SEQUENCE type.
   *
   * @return the column names or null
   */
  public Vector<String> getTableEntriesVector() {
    return tableEntries;
  }

  /**
   * Sets the names of the columns of this row, in the order of its SEQUENCE type.
   *
   * @param entries the column names or null
   */
  public void setTableEntriesVector(Vector<String> entries) {
    this.tableEntries = entries;
  }

  /**
   * Two object types are equal if their definitions are equal.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    if (!super.equals(o)) {
      return false;
    }
    MIBObjectType other = (MIBObjectType) o;
    return saveCompare(syntax, other.syntax) && saveCompare(access, other.access) &&
        saveCompare(units, other.units) && saveCompare(defaultValue, other.defaultValue) &&
        saveCompare(indexPart, other.indexPart) && saveCompare(tableEntries, other.tableEntries);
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
   * Appends the access clause: ACCESS for SMIv1, MAX-ACCESS otherwise.
   *
   * @param mode the rendering mode
   * @param smiVersion the SMI version
   * @param lineSeparator the line separator
   * @param ifdef the object type compared with, or null
   * @param res the buffer
   */
  protected void toSmiAccess(int mode, int smiVersion, String lineSeparator, MIBObjectType ifdef,
                             StringBuffer res) {
    if (access != null) {
      res.append('\t');
      addKeyWord(mode, res, (smiVersion == 1) ? "ACCESS " : "MAX-ACCESS ");
      addString(mode, res, access, (ifdef == null) ? null : ifdef.access);
      res.append(lineSeparator);
    }
  }

  /**
   * Appends the INDEX or AUGMENTS clause.
   *
   * @param mode the rendering mode
   * @param lineSeparator the line separator
   * @param ifdef the object type compared with, or null
   * @param res the buffer
   */
  protected void toSMIIndexPart(int mode, String lineSeparator, MIBObjectType ifdef, StringBuffer res) {
    if (hasIndexPart()) {
      res.append('\t');
      String old = null;
      if (ifdef != null) {
        old = ifdef.hasIndexPart() ? ifdef.indexPart.toSMI(mode, lineSeparator) : "";
      }
      addString(mode, res, indexPart.toSMI(mode, lineSeparator), old);
    }
  }

  /**
   * Returns this object type as SMI text, a row followed by its SEQUENCE type.
   *
   * @param mode the rendering mode
   * @param smiVersion the SMI version of the module
   * @param rep the repository that names the parents and the column syntaxes
   * @param lineSeparator the line separator
   * @return the SMI text, ending with a line separator
   */
  public String toSMI(int mode, int smiVersion, MIBRepository rep, String lineSeparator) {
    MIBObjectType c = (MIBObjectType) comparable(mode);
    StringBuffer buf = getSMIName(mode, rep, lineSeparator);
    addKeyWord(mode, buf, " " + SMI.ENTRY_TYPES[1]);
    buf.append(lineSeparator);
    buf.append('\t');
    addKeyWord(mode, buf, "SYNTAX ");
    addString(mode, buf, syntax.toSMI(mode, lineSeparator),
              (c == null) ? null : c.syntax.toSMI(mode, lineSeparator));
    buf.append(lineSeparator);
    if ((units != null) && (smiVersion != 1)) {
      buf.append('\t');
      addKeyWord(mode, buf, "UNITS ");
      addText(lineSeparator, mode, buf, units, (c == null) ? null : c.units);
      buf.append(lineSeparator);
    }
    toSmiAccess(mode, smiVersion, lineSeparator, c, buf);
    buf.append(getSMIDefBegin(mode, lineSeparator));
    toSMIIndexPart(mode, lineSeparator, c, buf);
    if (defaultValue != null) {
      buf.append('\t');
      addKeyWord(mode, buf, "DEFVAL");
      buf.append(" { ");
      addString(mode, buf, defaultValue, (c == null) ? null : c.defaultValue);
      buf.append(" }");
      buf.append(lineSeparator);
    }
    buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
    if (isTable()) {
      buf.append(lineSeparator);
      buf.append(syntax.getSyntax());
      buf.append(" ::= ");
      addKeyWord(mode, buf, "SEQUENCE");
      buf.append(" {");
      buf.append(lineSeparator);
      for (int i = 0; i < tableEntries.size(); i++) {
        String column = tableEntries.get(i);
        buf.append('\t');
        addObjectLink(mode, buf, column);
        MIBObject o = rep.getObject(column);
        if (o instanceof MIBObjectType) {
          buf.append('\t');
          buf.append(((MIBObjectType) o).getSyntax().getSyntax());
        }
        if (i + 1 < tableEntries.size()) {
          buf.append(',');
        }
        buf.append(lineSeparator);
      }
      buf.append('}');
      buf.append(lineSeparator);
    }
    return buf.toString();
  }
}
