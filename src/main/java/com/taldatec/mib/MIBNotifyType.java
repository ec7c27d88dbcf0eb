package com.taldatec.mib;

import java.util.Vector;

/**
 * A NOTIFICATION-TYPE (trap type 1) or an SMIv1 TRAP-TYPE (trap type 2). The OID of a trap is
 * its enterprise's OID followed by 0 and the trap number.
 */
public class MIBNotifyType extends MIBObject {

  public static final long serialVersionUID = 1000L;

  protected Vector<String> variables;
  protected int trapType = 1;
  protected String enterprise;

  /**
   * Creates a notification without name and OID.
   */
  public MIBNotifyType() {
  }

  /**
   * Creates a notification with OID, name and the ID of its module.
   *
   * @param oid the object identifier
   * @param name the name
   * @param moduleID the ID of the module that defines the notification
   */
  public MIBNotifyType(ObjectID oid, String name, Integer moduleID) {
    super(oid, name, moduleID);
  }

  /**
   * Copies another notification; the variables are copied.
   *
   * @param other the notification to copy
   */
  public MIBNotifyType(MIBNotifyType other) {
    super(other);
    variables = (other.variables == null) ? null : new Vector<String>(other.variables);
    trapType = other.trapType;
    enterprise = other.enterprise;
  }

  /**
   * Returns a copy of this notification.
   *
   * @return the copy
   */
  public MIBObject getClone() {
    return new MIBNotifyType(this);
  }

  /**
   * Returns the type of this definition.
   *
   * @return 4 for a TRAP-TYPE, 3 for a NOTIFICATION-TYPE
   */
  public int getType() {
    return (trapType == 2) ? 4 : 3;
  }

  /**
   * Indicates whether this notification has OBJECTS or VARIABLES.
   *
   * @return true if there is at least one name
   */
  public boolean hasVariables() {
    return (variables != null) && !variables.isEmpty();
  }

  /**
   * Returns the names of the OBJECTS or VARIABLES of this notification.
   *
   * @return the names or null
   */
  public Vector<String> getVariablesVector() {
    return variables;
  }

  /**
   * Sets the names of the OBJECTS or VARIABLES of this notification.
   *
   * @param variables the names or null
   */
  public void setVariablesVector(Vector<String> variables) {
    this.variables = variables;
  }

  /**
   * Returns whether this is a NOTIFICATION-TYPE (1) or a TRAP-TYPE (2).
   *
   * @return 1 or 2
   */
  public int getTrapType() {
    return trapType;
  }

  /**
   * Sets whether this is a NOTIFICATION-TYPE (1) or a TRAP-TYPE (2).
   *
   * @param trapType 1 or 2
   */
  public void setTrapType(int trapType) {
    this.trapType = trapType;
  }

  /**
   * Returns the ENTERPRISE of a TRAP-TYPE.
   *
   * @return the name or the dotted OID of the enterprise, or null
   */
  public String getEnterprise() {
    return enterprise;
  }

  /**
   * Sets the ENTERPRISE of a TRAP-TYPE.
   *
   * @param enterprise the name or the dotted OID of the enterprise
   */
  public void setEnterprise(String enterprise) {
    this.enterprise = enterprise;
  }

  /**
   * Two notifications are equal if their definitions, variables, trap types and enterprises are
   * equal.
   *
   * @param o another object
   * @return true if equal
   */
  public boolean equals(Object o) {
    if (!super.equals(o)) {
      return false;
    }
    MIBNotifyType other = (MIBNotifyType) o;
    return saveCompare(variables, other.variables) && (trapType == other.trapType) &&
        saveCompare(enterprise, other.enterprise);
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
   * Returns this notification as SMI text: a TRAP-TYPE for SMIv1 or trap type 2, a
   * NOTIFICATION-TYPE otherwise.
   *
   * @param mode the rendering mode
   * @param smiVersion the SMI version of the module
   * @param rep the repository that names the parents
   * @param lineSeparator the line separator
   * @return the SMI text, ending with a line separator
   */
  public String toSMI(int mode, int smiVersion, MIBRepository rep, String lineSeparator) {
    MIBNotifyType c = (MIBNotifyType) comparable(mode);
    boolean trap = (smiVersion == 1) || (trapType == 2);
    StringBuffer buf = getSMIName(mode, rep, lineSeparator);
    addKeyWord(mode, buf, trap ? " TRAP-TYPE" : " NOTIFICATION-TYPE");
    buf.append(lineSeparator);
    if (trap) {
      buf.append('\t');
      addKeyWord(mode, buf, "ENTERPRISE ");
      addObjectRef(null, mode, buf, enterprise, (c == null) ? null : c.enterprise);
      buf.append(lineSeparator);
    }
    if (hasVariables()) {
      buf.append('\t');
      addKeyWord(mode, buf, trap ? "VARIABLES" : "OBJECTS");
      buf.append(" {");
      buf.append(lineSeparator);
      addString(mode, buf, formatObjectRefs(mode, "\t\t", variables.iterator(), lineSeparator),
                ((c == null) || !c.hasVariables()) ? null
                    : formatObjectRefs(mode, "\t\t", c.variables.iterator(), lineSeparator));
      buf.append(" }");
      buf.append(lineSeparator);
    }
    if (trap) {
      buf.append(getSMIDescription(mode, lineSeparator));
      buf.append("\t::= ");
      buf.append(oid.getLastSubIdentifier());
      buf.append(lineSeparator);
    }
    else {
      buf.append(getSMIDefBegin(mode, lineSeparator));
      buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
    }
    return buf.toString();
  }
}
