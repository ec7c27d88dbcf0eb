package com.taldatec.smiparser;

/**
 * A node of the tree that the SMIParser builds.
 */
public interface Node {

  /**
   * Called when the node's scope is opened, before its children are parsed.
   */
  void jjtOpen();

  /**
   * Called when all children of the node have been added.
   */
  void jjtClose();

  /**
   * Sets the parent of this node.
   *
   * @param n the parent
   */
  void jjtSetParent(Node n);

  /**
   * Returns the parent of this node.
   *
   * @return the parent or null
   */
  Node jjtGetParent();

  /**
   * Adds a child at the given index.
   *
   * @param n the child
   * @param i the index
   */
  void jjtAddChild(Node n, int i);

  /**
   * Returns a child.
   *
   * @param i the index of the child
   * @return the child
   */
  Node jjtGetChild(int i);

  /**
   * Returns the number of children.
   *
   * @return the number of children
   */
  int jjtGetNumChildren();

  /**
   * Accepts a visitor.
   *
   * @param visitor the visitor
   * @param data the data handed to the visitor
   * @return what the visitor returns
   */
  Object jjtAccept(SMIParserVisitor visitor, Object data);
}
