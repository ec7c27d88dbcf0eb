package com.taldatec.smiparser;

/**
 * An error found at a place in an SMI file.
 */
public interface FileError {

  /**
   * Returns the type of the error, one of the SMIParseException constants.
   *
   * @return the error type
   */
  int getErrorType();

  /**
   * Frees the tokens that the error keeps to tell its place.
   */
  void freeUnusedTokens();
}
