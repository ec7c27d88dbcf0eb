package com.taldatec.smiparser;

/**
 * An error at a place in an SMI file: a syntax error thrown by the SMIParser (error type
 * SMIParseException.PARSE), or the place of an error that is collected as an SMIParseException.
 */
public class ParseException extends Exception implements FileError {

  public static final long serialVersionUID = 1000L;

  /**
   * The type of the error, one of the SMIParseException constants.
   */
  public int errorType = SMIParseException.PARSE;

  /**
   * The last token read before the error; the token after it is where the error is.
   */
  public Token currentToken;

  private int line;
  private int column;

  /**
   * Creates a syntax error without place.
   */
  public ParseException() {
  }

  /**
   * Creates a syntax error found at the token after the given one; called by the SMIParser.
   *
   * @param currentToken the last token read
   * @param expectedTokenSequences the token kinds that could have come next
   * @param tokenImage the images of the token kinds
   */
  public ParseException(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
    this(message(currentToken.next, expectedTokenSequences, tokenImage),
         SMIParseException.PARSE, currentToken.next);
    this.currentToken = currentToken;
  }

  /**
   * Creates an error at the place of the given token; the message gets the place appended.
   *
   * @param message the message
   * @param errorType one of the SMIParseException constants
   * @param place the token where the error is
   */
  public ParseException(String message, int errorType, Token place) {
    super(message + " at line " + place.beginLine + ", column " + place.beginColumn);
    this.errorType = errorType;
    line = place.beginLine;
    column = place.beginColumn;
  }

  private static String message(Token t, int[][] expected, String[] tokenImage) {
    StringBuilder sb = new StringBuilder("Encountered ");
    sb.append((t.kind == 0) ? tokenImage[0] : "\"" + t.image + "\"");
    sb.append(", expected");
    for (int[] sequence : expected) {
      sb.append(' ').append(tokenImage[sequence[0]]);
    }
    return sb.toString();
  }

  /**
   * Returns the type of the error.
   *
   * @return one of the SMIParseException constants
   */
  public int getErrorType() {
    return errorType;
  }

  /**
   * Returns the line of the error.
   *
   * @return the line, starting at 1, or 0 if unknown
   */
  public int getLine() {
    return line;
  }

  /**
   * Returns the column of the error.
   *
   * @return the column, starting at 1, or 0 if unknown
   */
  public int getColumn() {
    return column;
  }

  /**
   * Frees the last token read before the error; line and column are kept.
   */
  public void freeUnusedTokens() {
    currentToken = null;
  }
}
