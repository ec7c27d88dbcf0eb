package com.taldatec.mib;

import com.taldatec.smi.IRevision;

import java.io.Serializable;

/**
 * A REVISION of a module identity.
 */
public class MIBRevision implements IRevision, Serializable {

  public static final long serialVersionUID = 1000L;

  protected String revision;
  protected String description;

  /**
   * Creates a revision.
   *
   * @param revision the UTC time of the revision as quoted SMI string
   * @param description the description as quoted SMI string
   */
  public MIBRevision(String revision, String description) {
    this.revision = revision;
    this.description = description;
  }

  /**
   * Returns the UTC time of the revision.
   *
   * @return the time as quoted SMI string
   */
  public String getRevision() {
    return revision;
  }

  /**
   * Returns the description.
   *
   * @return the description as quoted SMI string
   */
  public String getDescription() {
    return description;
  }

  /**
   * Two revisions are equal if they have the same time and description.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    return (o instanceof MIBRevision) &&
        MIBObject.saveCompare(revision, ((MIBRevision) o).revision) &&
        MIBObject.saveCompare(description, ((MIBRevision) o).description);
  }

  /**
   * Returns the hash code of the time.
   *
   * @return the hash code, 0 without time
   */
  public int hashCode() {
    return (revision == null) ? 0 : revision.hashCode();
  }

  /**
   * Returns the REVISION and DESCRIPTION clauses.
   *
   * @param mode the rendering mode
   * @param old the revision compared with, or null
   * @param lineSeparator the line separator
   * @return the clauses, each ending with a line separator
   */
  public String toSMI(int mode, MIBRevision old, String lineSeparator) {
    StringBuffer buf = new StringBuffer("\t");
    MIBObject.addKeyWord(mode, buf, "REVISION ");
    MIBObject.addText(lineSeparator, mode, buf, revision, (old == null) ? null : old.revision);
    buf.append(lineSeparator);
    buf.append('\t');
    MIBObject.addKeyWord(mode, buf, "DESCRIPTION");
    buf.append(lineSeparator);
    MIBObject.addText(lineSeparator, mode, buf, MIBObject.formatLines("\t\t", description),
                      (old == null) ? null : MIBObject.formatLines("\t\t", old.description));
    buf.append(lineSeparator);
    return buf.toString();
  }
}
