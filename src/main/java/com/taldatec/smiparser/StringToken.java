package com.taldatec.smiparser;

/**
 * A name or a named number at its place in the file, such as an imported symbol, an element of
 * a list, a sub-identifier of an OID value such as org(3), or a category.
 */
public class StringToken extends SimpleSMINode {

  /**
   * The node id of string tokens.
   */
  public static final int ID = -25;

  private String number;

  /**
   * Creates a string token.
   *
   * @param name the name, or null for a number alone
   * @param number the number as written, or null for a name alone
   * @param place the token at its place in the file
   */
  public StringToken(String name, String number, Token place) {
    super(ID, name);
    this.number = number;
    setToken(place);
  }

  /**
   * Returns the number as written.
   *
   * @return the number, or null for a name alone
   */
  public String getNumber() {
    return number;
  }
}
