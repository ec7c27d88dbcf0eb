package com.taldatec.mib;

import com.taldatec.smi.IObject;
import com.taldatec.smiparser.SMI;

import java.io.Serializable;
import java.util.Iterator;

/**
 * A definition of a MIB module. This class itself stands for an OBJECT IDENTIFIER value
 * assignment or, with a status, an OBJECT-IDENTITY; its subclasses stand for the other SMI
 * definitions.
 * <p>
 * Texts such as descriptions are kept as quoted SMI strings, one line per line break and without
 * indentation. A definition may be given another definition to compare with (see
 * {@link #setComparable(MIBObject)}); its SMI output then leaves out every value that equals the
 * value of the other definition.
 */
public class MIBObject
    implements IObject, Serializable, Comparable
{
  public static final long serialVersionUID = 1000L;

  /**
   * The line separator of the SMI text written by this library.
   */
  protected static String lineSeparator = System.getProperty("line.separator");

  protected String name = "";
  protected String descr;
  protected String reference;
  protected String status;
  protected String asn1Comment;
  protected String asn1CommentInline;
  protected ObjectID oid = new ObjectID();
  protected Integer moduleID;
  protected int released = 0;
  protected int position = 0;
  protected transient Object userObject = null;
  protected transient MIBObject compareObject = null;

  /**
   * Creates an object without name and OID.
   */
  public MIBObject() {
  }

  /**
   * Creates an object with OID and name.
   *
   * @param oid the object identifier
   * @param name the name
   */
  public MIBObject(ObjectID oid, String name) {
    this.oid = (oid == null) ? new ObjectID() : oid;
    this.name = name;
  }

  /**
   * Creates an object with OID, name and the ID of its module.
   *
   * @param oid the object identifier
   * @param name the name
   * @param moduleID the ID of the module that defines the object
   */
  public MIBObject(ObjectID oid, String name, Integer moduleID) {
    this(oid, name);
    this.moduleID = moduleID;
  }

  /**
   * Copies another object. The OID is copied, the other values are shared.
   *
   * @param other the object to copy
   */
  public MIBObject(MIBObject other) {
    this(new ObjectID(other.oid), other.name, other.moduleID);
    this.descr = other.descr;
    this.reference = other.reference;
    this.status = other.status;
    this.asn1Comment = other.asn1Comment;
    this.asn1CommentInline = other.asn1CommentInline;
    this.released = other.released;
    this.position = other.position;
  }

  /**
   * Creates an object from a definition of another implementation: its name, OID and
   * description are taken.
   *
   * @param other the definition to copy
   */
  public MIBObject(IObject other) {
    this(new ObjectID(other.getOid()), other.getName());
    this.descr = other.getDescription();
  }

  /**
   * Returns a copy of this object.
   *
   * @return the copy
   */
  public MIBObject getClone() {
    return new MIBObject(this);
  }

  /**
   * Returns the line separator of the SMI text written by this library.
   *
   * @return the line separator
   */
  public static String getLineSeparator() {
    return lineSeparator;
  }

  /**
   * Returns the SMI type name of this definition.
   *
   * @return OBJECT-IDENTITY if a status is set, OBJECT IDENTIFIER otherwise
   */
  public String getTypeString() {
    return SMI.ENTRY_TYPES[getType()];
  }

  /**
   * Returns the type of this definition, an index of {@link SMI#ENTRY_TYPES}.
   *
   * @return 10 for an OBJECT-IDENTITY, 0 for an OBJECT IDENTIFIER
   */
  public int getType() {
    return (status != null) ? 10 : 0;
  }

  /**
   * Returns the name.
   *
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the name.
   *
   * @param name the name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Returns the object identifier.
   *
   * @return the OID, empty if none was given
   */
  public ObjectID getOid() {
    return oid;
  }

  /**
   * Sets the object identifier.
   *
   * @param oid the OID
   */
  public void setOid(ObjectID oid) {
    this.oid = oid;
  }

  /**
   * Returns the ID of the module that defines this object.
   *
   * @return the module ID or null
   */
  public Integer getModuleID() {
    return moduleID;
  }

  /**
   * Sets the ID of the module that defines this object.
   *
   * @param moduleID the module ID
   */
  public void setModuleID(Integer moduleID) {
    this.moduleID = moduleID;
  }

  /**
   * Returns the status.
   *
   * @return the status, such as current, or null
   */
  public String getStatus() {
    return status;
  }

  /**
   * Sets the status.
   *
   * @param status the status, such as current, or null
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Returns the description.
   *
   * @return the description as quoted SMI string, or null
   */
  public String getDescription() {
    return descr;
  }

  /**
   * Sets the description.
   *
   * @param descr the description as quoted SMI string
   */
  public void setDescription(String descr) {
    this.descr = descr;
  }

  /**
   * Returns the reference.
   *
   * @return the reference as quoted SMI string, or null
   */
  public String getReference() {
    return reference;
  }

  /**
   * Sets the reference.
   *
   * @param reference the reference as quoted SMI string
   */
  public void setReference(String reference) {
    this.reference = reference;
  }

  /**
   * Indicates whether an ASN.1 comment precedes this definition.
   *
   * @return true if there is a comment
   */
  public boolean hasComment() {
    return (asn1Comment != null) && !asn1Comment.isEmpty();
  }

  /**
   * Returns the ASN.1 comment that precedes this definition.
   *
   * @return the comment lines, each starting with "--", or null
   */
  public String getComment() {
    return asn1Comment;
  }

  /**
   * Sets the ASN.1 comment that precedes this definition.
   *
   * @param comment the comment lines, each starting with "--", or null
   */
  public void setComment(String comment) {
    this.asn1Comment = comment;
  }

  /**
   * Returns the ASN.1 comment that ends the last line of this definition.
   *
   * @return the comment or null
   */
  public String getInlineComment() {
    return asn1CommentInline;
  }

  /**
   * Sets the ASN.1 comment that ends the last line of this definition.
   *
   * @param comment the comment or null
   */
  public void setInlineComment(String comment) {
    this.asn1CommentInline = comment;
  }

  /**
   * Indicates whether this definition was released.
   *
   * @return true if a release number is set
   */
  public boolean isReleased() {
    return released > 0;
  }

  /**
   * Returns the release number of this definition.
   *
   * @return the release number, 0 if the definition was not released
   */
  public int getReleased() {
    return released;
  }

  /**
   * Sets the release number of this definition.
   *
   * @param released the release number, 0 if the definition is not released
   */
  public void setReleased(int released) {
    this.released = released;
  }

  /**
   * Returns the position of this definition in its module's text.
   *
   * @return the position
   */
  public int getPosition() {
    return position;
  }

  /**
   * Sets the position of this definition in its module's text.
   *
   * @param position the position
   */
  public void setPosition(int position) {
    this.position = position;
  }

  /**
   * Returns the user object attached to this definition.
   *
   * @return the user object or null
   */
  public Object getUserObject() {
    return userObject;
  }

  /**
   * Attaches a user object to this definition; it is neither copied nor serialized.
   *
   * @param o the user object or null
   */
  public void setUserObject(Object o) {
    userObject = o;
  }

  /**
   * Frees allocated user object data in this object.
   */
  public void freeUserObjects() {
    userObject = null;
  }

  /**
   * Sets the definition this definition is compared with in its SMI output.
   *
   * @param other the definition to compare with, or null for none
   */
  public void setComparable(MIBObject other) {
    compareObject = other;
  }

  /**
   * Returns the definition this definition is compared with in its SMI output.
   *
   * @param mode the rendering mode
   * @return the definition to compare with, or null if every value is written
   */
  public MIBObject comparable(int mode) {
    return compareObject;
  }

  /**
   * Compares the names of two objects.
   *
   * @param o another MIB object
   * @return a negative value, zero or a positive value as this name is less than, equal to or
   * greater than the other's
   */
  public int compareTo(Object o) {
    return name.compareTo(((MIBObject) o).name);
  }

  /**
   * Two objects are equal if they are of the same class and have the same name, OID, status,
   * description and reference.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    if ((o == null) || (o.getClass() != getClass())) {
      return false;
    }
    MIBObject other = (MIBObject) o;
    return saveCompare(name, other.name) && saveCompare(oid, other.oid) &&
        saveCompare(status, other.status) && saveCompare(descr, other.descr) &&
        saveCompare(reference, other.reference);
  }

  /**
   * Returns the hash code of the name.
   *
   * @return the hash code, 0 without name
   */
  public int hashCode() {
    return (name == null) ? 0 : name.hashCode();
  }

  /**
   * Returns the name.
   *
   * @return the name
   */
  public String toString() {
    return name;
  }

  /**
   * Compares two values that may be null.
   *
   * @param o1 a value or null
   * @param o2 another value or null
   * @return true if both are null or equal
   */
  public static boolean saveCompare(Object o1, Object o2) {
    return (o1 == null) ? (o2 == null) : o1.equals(o2);
  }

  /**
   * Appends an SMI keyword.
   *
   * @param mode the rendering mode
   * @param buf the buffer
   * @param keyWord the keyword
   */
  public static void addKeyWord(int mode, StringBuffer buf, String keyWord) {
    buf.append(keyWord);
  }

  /**
   * Appends a value unless it equals the value it is compared with.
   *
   * @param mode the rendering mode
   * @param buf the buffer
   * @param value the value, nothing is appended for null
   * @param oldValue the value compared with, or null if there is none
   */
  public static void addString(int mode, StringBuffer buf, String value, String oldValue) {
    if ((value != null) && !value.equals(oldValue)) {
      buf.append(value);
    }
  }

  /**
   * Appends a text, its line breaks replaced by the line separator.
   *
   * @param lineSeparator the line separator
   * @param mode the rendering mode
   * @param buf the buffer
   * @param text the text
   */
  public static void addText(String lineSeparator, int mode, StringBuffer buf, String text) {
    addText(lineSeparator, mode, buf, text, null);
  }

  /**
   * Appends a text, its line breaks replaced by the line separator, unless it equals the text
   * it is compared with.
   *
   * @param lineSeparator the line separator
   * @param mode the rendering mode
   * @param buf the buffer
   * @param text the text
   * @param oldText the text compared with, or null if there is none
   */
  public static void addText(String lineSeparator, int mode, StringBuffer buf, String text,
                             String oldText) {
    if ((text != null) && !text.equals(oldText)) {
      buf.append(text.replace("\r\n", "\n").replace("\n", lineSeparator));
    }
  }

  /**
   * Appends an ASN.1 comment, its line breaks replaced by the line separator.
   *
   * @param mode the rendering mode
   * @param buf the buffer
   * @param comment the comment
   * @param lineSeparator the line separator
   */
  public static void addComment(int mode, StringBuffer buf, String comment, String lineSeparator) {
    addText(lineSeparator, mode, buf, comment);
  }

  /**
   * Indents every line of a text.
   *
   * @param lineFill the indentation
   * @param text the text or null
   * @return the lines of the text, each starting with lineFill, or null
   */
  public static String formatLines(String lineFill, String text) {
    if (text == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    for (String line : text.split("\r?\n", -1)) {
      if (sb.length() > 0) {
        sb.append('\n');
      }
      sb.append(lineFill).append(line.stripLeading());
    }
    return sb.toString();
  }

  /**
   * Removes the quotes around a string.
   *
   * @param s a quoted string
   * @return the string without quotes, or s itself if it is not quoted
   */
  public static String getUnquotedString(String s) {
    if ((s != null) && (s.length() >= 2) && s.startsWith("\"") && s.endsWith("\"")) {
      return s.substring(1, s.length() - 1);
    }
    return s;
  }

  /**
   * Appends a reference to a definition.
   *
   * @param qualifier the module name to qualify the reference with, or null
   * @param mode the rendering mode
   * @param buf the buffer
   * @param objectName the name of the definition
   */
  public static void addObjectRef(String qualifier, int mode, StringBuffer buf, String objectName) {
    addObjectRef(qualifier, mode, buf, objectName, null);
  }

  /**
   * Appends a reference to a definition unless it equals the reference it is compared with.
   *
   * @param qualifier the module name to qualify the reference with, or null
   * @param mode the rendering mode
   * @param buf the buffer
   * @param objectName the name of the definition
   * @param oldObjectName the name compared with, or null if there is none
   */
  public static void addObjectRef(String qualifier, int mode, StringBuffer buf, String objectName,
                                  String oldObjectName) {
    addString(mode, buf, (qualifier == null) ? objectName : qualifier + "." + objectName,
              oldObjectName);
  }

  /**
   * Appends the name of a definition that another one refers to.
   *
   * @param mode the rendering mode
   * @param buf the buffer
   * @param objectName the name
   */
  public static void addObjectLink(int mode, StringBuffer buf, String objectName) {
    buf.append(objectName);
  }

  /**
   * Appends the links to the neighbours of a definition. Plain SMI text has none, so nothing
   * is appended.
   *
   * @param o the definition
   * @param mode the rendering mode
   * @param buf the buffer
   * @param rep the repository
   * @param lineSeparator the line separator
   */
  public static void addNavigationLinks(MIBObject o, int mode, StringBuffer buf,
                                        MIBRepository rep, String lineSeparator) {
  }

  /**
   * Formats a list of references, one per line, separated by commas.
   *
   * @param mode the rendering mode
   * @param lineFill the indentation of each line
   * @param refs the names
   * @param lineSeparator the line separator
   * @return the formatted references
   */
  public static String formatObjectRefs(int mode, String lineFill, Iterator refs,
                                        String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    while (refs.hasNext()) {
      buf.append(lineFill);
      addObjectLink(mode, buf, refs.next().toString());
      if (refs.hasNext()) {
        buf.append(',');
        buf.append(lineSeparator);
      }
    }
    return buf.toString();
  }

  /**
   * Returns the STATUS, DESCRIPTION and REFERENCE clauses of this definition.
   *
   * @param mode the rendering mode
   * @param lineSeparator the line separator
   * @return the clauses, each ending with a line separator
   */
  public String getSMIDefBegin(int mode, String lineSeparator) {
    MIBObject c = comparable(mode);
    StringBuffer buf = new StringBuffer();
    if (status != null) {
      buf.append('\t');
      addKeyWord(mode, buf, "STATUS ");
      addString(mode, buf, status, (c == null) ? null : c.status);
      buf.append(lineSeparator);
    }
    buf.append(getSMIDescription(mode, lineSeparator));
    return buf.toString();
  }

  /**
   * Returns the DESCRIPTION and REFERENCE clauses of this definition with the clauses of
   * {@link #getSMIBeforeReference(int, String, MIBObject)} between them.
   *
   * @param mode the rendering mode
   * @param lineSeparator the line separator
   * @return the clauses, each ending with a line separator
   */
  protected String getSMIDescription(int mode, String lineSeparator) {
    MIBObject c = comparable(mode);
    StringBuffer buf = new StringBuffer();
    if (descr != null) {
      buf.append('\t');
      addKeyWord(mode, buf, "DESCRIPTION");
      buf.append(lineSeparator);
      addText(lineSeparator, mode, buf, formatLines("\t\t", descr),
              (c == null) ? null : formatLines("\t\t", c.descr));
      buf.append(lineSeparator);
    }
    buf.append(getSMIBeforeReference(mode, lineSeparator, c));
    if (reference != null) {
      buf.append('\t');
      addKeyWord(mode, buf, "REFERENCE");
      buf.append(lineSeparator);
      addText(lineSeparator, mode, buf, formatLines("\t\t", reference),
              (c == null) ? null : formatLines("\t\t", c.reference));
      buf.append(lineSeparator);
    }
    return buf.toString();
  }

  /**
   * Returns the clauses written between the DESCRIPTION and the REFERENCE clause; there are
   * none for a plain definition.
   *
   * @param mode the rendering mode
   * @param lineSeparator the line separator
   * @param ifdef the definition compared with, or null
   * @return the clauses, each ending with a line separator
   */
  protected String getSMIBeforeReference(int mode, String lineSeparator, MIBObject ifdef) {
    return "";
  }

  /**
   * Returns the value assignment that ends this definition, such as ::= { parent 3 }. The
   * parent is the nearest definition above this OID that the repository holds.
   *
   * @param mode the rendering mode
   * @param rep the repository
   * @param inlineComment an ASN.1 comment to end the line with, or null
   * @param lineSeparator the line separator
   * @return the assignment, ending with a line separator
   */
  public String getSMIDefEnd(int mode, MIBRepository rep, String inlineComment,
                             String lineSeparator) {
    StringBuffer buf = new StringBuffer("\t::= ");
    buf.append(getSMIOid(mode, rep));
    if (inlineComment != null) {
      buf.append(' ');
      addComment(mode, buf, inlineComment, lineSeparator);
    }
    buf.append(lineSeparator);
    return buf.toString();
  }

  private String getSMIOid(int mode, MIBRepository rep) {
    try {
      for (int i = oid.size() - 1; i > 0; i--) {
        MIBObject parent = rep.getObject(oid.getPrefix(i));
        if (parent != null) {
          return oid.toSMI(rep, mode, parent, null);
        }
      }
    }
    catch (ObjectIDFormatException ex) {
      // the OID still holds names: written as it is
    }
    return oid.toSMI();
  }

  /**
   * Starts the SMI text of this definition: its navigation links, its ASN.1 comment and its
   * name.
   *
   * @param mode the rendering mode
   * @param rep the repository
   * @param lineSeparator the line separator
   * @return a buffer holding the start of the text
   */
  protected StringBuffer getSMIName(int mode, MIBRepository rep, String lineSeparator) {
    StringBuffer buf = new StringBuffer();
    addNavigationLinks(this, mode, buf, rep, lineSeparator);
    if (hasComment()) {
      addComment(mode, buf, asn1Comment, lineSeparator);
      buf.append(lineSeparator);
    }
    addObjectRef(null, mode, buf, name);
    return buf;
  }

  /**
   * Returns this definition as SMI text: an OBJECT-IDENTITY if a status is set and the SMI
   * version is not 1, an OBJECT IDENTIFIER value assignment otherwise.
   *
   * @param mode the rendering mode
   * @param smiVersion the SMI version of the module
   * @param rep the repository that names the parents
   * @param lineSeparator the line separator
   * @return the SMI text, ending with a line separator
   */
  public String toSMI(int mode, int smiVersion, MIBRepository rep, String lineSeparator) {
    StringBuffer buf = getSMIName(mode, rep, lineSeparator);
    if ((smiVersion != 1) && (status != null)) {
      addKeyWord(mode, buf, " OBJECT-IDENTITY");
      buf.append(lineSeparator);
      buf.append(getSMIDefBegin(mode, lineSeparator));
    }
    else {
      addKeyWord(mode, buf, " OBJECT IDENTIFIER");
      buf.append(lineSeparator);
    }
    buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
    return buf.toString();
  }
}
