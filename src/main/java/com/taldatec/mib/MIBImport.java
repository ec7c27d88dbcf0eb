package com.taldatec.mib;

import com.taldatec.smi.IImport;

import java.io.Serializable;
import java.util.Vector;

/**
 * The symbols a module imports from one other module.
 */
public class MIBImport implements IImport, Serializable {

  public static final long serialVersionUID = 1000L;

  protected String source;
  protected Vector<String> imports;
  protected String comment;

  /**
   * Creates an import of no symbols.
   *
   * @param source the name of the module the symbols come from
   */
  public MIBImport(String source) {
    this(source, new Vector<String>(), null);
  }

  /**
   * Creates an import.
   *
   * @param source the name of the module the symbols come from
   * @param imports the imported symbols
   * @param comment an ASN.1 comment after the module name, or null
   */
  public MIBImport(String source, Vector imports, String comment) {
    this.source = source;
    this.imports = imports;
    this.comment = comment;
  }

  /**
   * Copies another import; the symbol list is copied.
   *
   * @param other the import to copy
   */
  public MIBImport(MIBImport other) {
    this(other.source, new Vector<String>(other.imports), other.comment);
  }

  /**
   * Checks whether the given symbol is imported.
   *
   * @param objectName a symbol
   * @return true if it is imported
   */
  public boolean imports(String objectName) {
    return imports.contains(objectName);
  }

  /**
   * Returns the name of the module the symbols come from.
   *
   * @return the module name
   */
  public String getSource() {
    return source;
  }

  /**
   * Returns the imported symbols.
   *
   * @return a new array of the symbols
   */
  public String[] getImports() {
    return imports.toArray(new String[imports.size()]);
  }

  /**
   * Returns the imported symbols.
   *
   * @return the vector of the symbols itself, not a copy
   */
  public Vector<String> getImportsVector() {
    return imports;
  }

  /**
   * Adds a symbol to the import.
   *
   * @param objectName the symbol
   */
  public void addImport(String objectName) {
    imports.add(objectName);
  }

  /**
   * Returns the ASN.1 comment after the module name.
   *
   * @return the comment or null
   */
  public String getComment() {
    return comment;
  }

  /**
   * Indicates whether an ASN.1 comment follows the module name.
   *
   * @return true if the comment is set and not empty
   */
  public boolean hasComment() {
    return (comment != null) && !comment.isEmpty();
  }

  /**
   * Two imports are equal if they have the same source module and the same symbols in the same
   * order; the comment is not compared.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    return (o instanceof MIBImport) && MIBObject.saveCompare(source, ((MIBImport) o).source) &&
        MIBObject.saveCompare(imports, ((MIBImport) o).imports);
  }

  /**
   * Returns the hash code of the source module name.
   *
   * @return the hash code
   */
  public int hashCode() {
    return source.hashCode();
  }

  /**
   * Returns the import as SMI text: the symbols and, on the next line, FROM and the module name.
   *
   * @param rep the repository
   * @param mode the rendering mode
   * @param lineSeparator the line separator
   * @return the SMI text, without line separator at its end
   */
  public String toSMI(MIBRepository rep, int mode, String lineSeparator) {
    StringBuffer buf = new StringBuffer("\t");
    for (int i = 0; i < imports.size(); i++) {
      if (i > 0) {
        buf.append(", ");
      }
      MIBObject.addObjectLink(mode, buf, imports.get(i));
    }
    buf.append(lineSeparator);
    buf.append("\t\t");
    MIBObject.addKeyWord(mode, buf, "FROM ");
    buf.append(source);
    if (hasComment()) {
      buf.append(' ');
      MIBObject.addComment(mode, buf, comment, lineSeparator);
    }
    return buf.toString();
  }
}
