package com.taldatec.smiparser;

/**
 * A lexical error: a character the SMI lexer cannot take. Its error type is
 * SMIParseException.LEXICAL_ERROR (50).
 */
public class TokenMgrError extends Error implements FileError {

  public static final long serialVersionUID = 1000L;

  /**
   * The reason code of a lexical error.
   */
  public static final int LEXICAL_ERROR = 0;

  /**
   * The reason code of a switch to an unknown lexical state.
   */
  public static final int INVALID_LEXICAL_STATE = 2;

  /**
   * The reason of the error, one of the reason codes above.
   */
  public int errorCode;

  /**
   * Creates an error.
   *
   * @param message the message
   * @param reason the reason code
   */
  public TokenMgrError(String message, int reason) {
    super(message);
    errorCode = reason;
  }

  /**
   * Creates a lexical error; called by the lexer.
   *
   * @param eofSeen whether the end of the text was reached
   * @param lexState the lexical state
   * @param errorLine the line of the error
   * @param errorColumn the column of the error
   * @param errorAfter the text read before the character
   * @param curChar the character the lexer cannot take
   * @param reason the reason code
   */
  public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn,
                       String errorAfter, int curChar, int reason) {
    this("Lexical error at line " + errorLine + ", column " + errorColumn + ": "
         + (eofSeen ? "end of file" : "'" + (char) curChar + "'")
         + (errorAfter.isEmpty() ? "" : " after \"" + errorAfter + "\""), reason);
  }

  /**
   * Returns the error type.
   *
   * @return SMIParseException.LEXICAL_ERROR
   */
  public int getErrorType() {
    return SMIParseException.LEXICAL_ERROR;
  }

  /**
   * Does nothing, as a lexical error keeps no tokens.
   */
  public void freeUnusedTokens() {
  }
}
