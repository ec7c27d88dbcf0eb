package com.taldatec.smiparser;

import com.taldatec.mib.ObjectID;

import java.util.ArrayList;
import java.util.List;

/**
 * A definition of the SMI tree. Its id is the token kind of its macro (OBJECT for an OBJECT
 * IDENTIFIER value, ASSIGN for a type assignment), its value the defined name and its children
 * the clauses. It keeps its OID value as written and the OID that createOids gives it.
 */
public class SMIDefinition extends SimpleSMINode {

  private final List<StringToken> oidValue = new ArrayList<StringToken>();
  private ObjectID oid;
  private String inlineComment;

  /**
   * Creates a definition.
   *
   * @param kind the token kind of the macro
   * @param name the token of the defined name
   */
  public SMIDefinition(int kind, Token name) {
    super(kind, name.image);
    setToken(name);
  }

  /**
   * Returns the sub-identifiers of the OID value as written; for a TRAP-TYPE, the trap number.
   *
   * @return the sub-identifiers
   */
  public List<StringToken> getOidValue() {
    return oidValue;
  }

  /**
   * Returns the numeric OID.
   *
   * @return the OID, or null if it is not (yet) known
   */
  public ObjectID getOid() {
    return oid;
  }

  /**
   * Sets the numeric OID.
   *
   * @param oid the OID
   */
  public void setOid(ObjectID oid) {
    this.oid = oid;
  }

  /**
   * Returns the ASN.1 comment at the end of the definition's last line.
   *
   * @return the comment or null
   */
  public String getInlineComment() {
    return inlineComment;
  }

  /**
   * Sets the ASN.1 comment at the end of the definition's last line.
   *
   * @param inlineComment the comment or null
   */
  public void setInlineComment(String inlineComment) {
    this.inlineComment = inlineComment;
  }
}
