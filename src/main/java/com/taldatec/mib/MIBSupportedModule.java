package com.taldatec.mib;

import com.taldatec.smi.ext.SMIImplementationSpec;

import java.io.Serializable;
import java.util.Vector;

/**
 * A SUPPORTS module of an AGENT-CAPABILITIES definition: the groups it includes and the
 * variations of its objects.
 */
public class MIBSupportedModule implements SMIImplementationSpec, Serializable {

  public static final long serialVersionUID = 1000L;

  protected String moduleName;
  protected Vector<String> includes = new Vector<String>();
  protected Vector<MIBVariation> variations = new Vector<MIBVariation>();
  protected transient Object userObject = null;

  /**
   * Creates an empty supported module.
   */
  public MIBSupportedModule() {
  }

  /**
   * Creates a supported module from another one; a MIBSupportedModule is copied with its
   * includes and variations.
   *
   * @param other the supported module to copy
   */
  public MIBSupportedModule(SMIImplementationSpec other) {
    if (other instanceof MIBSupportedModule) {
      MIBSupportedModule m = (MIBSupportedModule) other;
      moduleName = m.moduleName;
      includes.addAll(m.includes);
      for (MIBVariation v : m.variations) {
        variations.add(new MIBVariation(v));
      }
    }
  }

  /**
   * Returns the name of the supported module.
   *
   * @return the module name
   */
  public String getModuleName() {
    return moduleName;
  }

  /**
   * Sets the name of the supported module.
   *
   * @param moduleName the module name
   */
  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  /**
   * Returns the names of the included groups.
   *
   * @return the group names
   */
  public Vector<String> getIncludesVector() {
    return includes;
  }

  /**
   * Sets the names of the included groups.
   *
   * @param includes the group names
   */
  public void setIncludesVector(Vector<String> includes) {
    this.includes = includes;
  }

  /**
   * Indicates whether this module has variations.
   *
   * @return true if there is at least one variation
   */
  public boolean hasVariations() {
    return !variations.isEmpty();
  }

  /**
   * Returns the variations.
   *
   * @return the variations
   */
  public Vector<MIBVariation> getVariationsVector() {
    return variations;
  }

  /**
   * Sets the variations.
   *
   * @param variations the variations
   */
  public void setVariationsVector(Vector<MIBVariation> variations) {
    this.variations = variations;
  }

  /**
   * Frees allocated user object data in this module and its variations.
   */
  public void freeUserObjects() {
    userObject = null;
    for (MIBVariation v : variations) {
      v.freeUserObjects();
    }
  }

  /**
   * Two supported modules are equal if they have the same name, included groups and variations.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    return (o instanceof MIBSupportedModule) &&
        MIBObject.saveCompare(moduleName, ((MIBSupportedModule) o).moduleName) &&
        includes.equals(((MIBSupportedModule) o).includes) &&
        variations.equals(((MIBSupportedModule) o).variations);
  }

  /**
   * Returns the hash code of the module name.
   *
   * @return the hash code, 0 without name
   */
  public int hashCode() {
    return (moduleName == null) ? 0 : moduleName.hashCode();
  }

  /**
   * Returns the SUPPORTS, INCLUDES and VARIATION clauses.
   *
   * @param mode the rendering mode
   * @param rep the repository
   * @param old the supported module compared with, or null
   * @param lineSeparator the line separator
   * @return the SMI text, starting and ending with a line separator
   */
  public String toSMI(int mode, MIBRepository rep, MIBSupportedModule old, String lineSeparator) {
    StringBuffer buf = new StringBuffer(lineSeparator + "\t");
    MIBObject.addKeyWord(mode, buf, "SUPPORTS ");
    MIBObject.addString(mode, buf, moduleName, (old == null) ? null : old.moduleName);
    buf.append(lineSeparator);
    buf.append('\t');
    MIBObject.addKeyWord(mode, buf, "INCLUDES");
    buf.append(" {");
    buf.append(lineSeparator);
    MIBObject.addString(mode, buf,
        MIBObject.formatObjectRefs(mode, "\t\t", includes.iterator(), lineSeparator),
        (old == null) ? null
            : MIBObject.formatObjectRefs(mode, "\t\t", old.includes.iterator(), lineSeparator));
    buf.append(" }");
    buf.append(lineSeparator);
    for (int i = 0; i < variations.size(); i++) {
      MIBVariation oldVariation = null;
      if (old != null) {
        oldVariation = (i < old.variations.size()) ? old.variations.get(i) : new MIBVariation();
      }
      buf.append(variations.get(i).toSMI(mode, rep, oldVariation, lineSeparator));
    }
    return buf.toString();
  }
}
