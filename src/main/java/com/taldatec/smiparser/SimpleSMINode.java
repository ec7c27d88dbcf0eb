package com.taldatec.smiparser;

/**
 * A node of the SMI tree that holds a string: a name, a keyword's value or a text, with the
 * token that tells its place in the file and the ASN.1 comment that goes with it.
 */
public class SimpleSMINode extends SimpleNode {

  protected String value;
  protected Token token;
  protected String comment;

  /**
   * Creates a node.
   *
   * @param id the node id: the token kind of a clause keyword or a node class's ID
   * @param value the string the node holds, or null
   */
  public SimpleSMINode(int id, String value) {
    super(id);
    this.value = value;
  }

  /**
   * Returns the string the node holds.
   *
   * @return the string or null
   */
  public String getValue() {
    return value;
  }

  /**
   * Returns the token at the node's place in the file.
   *
   * @return the token or null
   */
  public Token getToken() {
    return token;
  }

  /**
   * Sets the token at the node's place in the file.
   *
   * @param token the token
   */
  public void setToken(Token token) {
    this.token = token;
  }

  /**
   * Returns the ASN.1 comment of the node.
   *
   * @return the comment lines, each starting with "--", or null
   */
  public String getComment() {
    return comment;
  }

  /**
   * Sets the ASN.1 comment of the node.
   *
   * @param comment the comment lines, each starting with "--", or null
   */
  public void setComment(String comment) {
    this.comment = comment;
  }
}
