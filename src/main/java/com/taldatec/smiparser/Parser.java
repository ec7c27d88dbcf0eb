package com.taldatec.smiparser;

import java.util.List;

/**
 * A parser of SMI text.
 */
public interface Parser {

  /**
   * Sets the parse mode.
   *
   * @param mode 0 for strict, 1 for lenient
   */
  void setLenient(int mode);

  /**
   * Sets how many errors are collected at most.
   *
   * @param maxErrors the maximum number of errors
   */
  void setMaxErrors(int maxErrors);

  /**
   * Reads the modules of the text.
   *
   * @param path the name of the file the text comes from
   * @return the tree of the modules
   * @throws ParseException at the first syntax error
   */
  SMIRepository Input(String path) throws ParseException;

  /**
   * Returns the errors collected while the tree was read and its OIDs created.
   *
   * @return a list of SMIParseException
   */
  List getErrors();
}
