package com.taldatec.mib;

/**
 * Thrown when an object identifier holds a sub-identifier that is neither a number nor a quoted
 * string.
 */
public class ObjectIDFormatException extends Exception {

  public static final long serialVersionUID = 1000L;

  /**
   * Creates an exception without detail message.
   */
  public ObjectIDFormatException() {
  }
}
