package com.taldatec.smiparser;

/**
 * A module of the SMI tree. Its value is the module name and its comment the ASN.1 comment in
 * front of the module; its children are the imports (nodes with the id FROM, whose value is the
 * source module and whose children are the imported symbols) and the definitions.
 */
public class SMIModule extends SimpleSMINode {

  /**
   * The node id of SMI modules.
   */
  public static final int ID = -29;

  private String endComment;

  /**
   * Creates a module.
   *
   * @param id the node id
   * @param name the module name
   */
  public SMIModule(int id, String name) {
    super(id, name);
  }

  /**
   * Returns the ASN.1 comment after the END of the module.
   *
   * @return the comment or null
   */
  public String getEndComment() {
    return endComment;
  }

  /**
   * Sets the ASN.1 comment after the END of the module.
   *
   * @param endComment the comment or null
   */
  public void setEndComment(String endComment) {
    this.endComment = endComment;
  }
}
