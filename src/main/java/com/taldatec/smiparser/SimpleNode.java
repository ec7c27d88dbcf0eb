package com.taldatec.smiparser;

/**
 * A node of the SMI tree with an id and children.
 */
public class SimpleNode implements Node {

  protected Node parent;
  protected Node[] children;
  protected int id;

  /**
   * Creates a node.
   *
   * @param id the node id
   */
  public SimpleNode(int id) {
    this.id = id;
  }

  /**
   * Returns the node id.
   *
   * @return the id
   */
  public int getId() {
    return id;
  }

  public void jjtOpen() {
  }

  public void jjtClose() {
  }

  public void jjtSetParent(Node n) {
    parent = n;
  }

  public Node jjtGetParent() {
    return parent;
  }

  public void jjtAddChild(Node n, int i) {
    if (children == null) {
      children = new Node[i + 1];
    }
    else if (i >= children.length) {
      Node[] c = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i) {
    return children[i];
  }

  public int jjtGetNumChildren() {
    return (children == null) ? 0 : children.length;
  }

  public Object jjtAccept(SMIParserVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }

  /**
   * Lets each child accept a visitor.
   *
   * @param visitor the visitor
   * @param data the data handed to the visitor
   * @return the data
   */
  public Object childrenAccept(SMIParserVisitor visitor, Object data) {
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      children[i].jjtAccept(visitor, data);
    }
    return data;
  }
}
