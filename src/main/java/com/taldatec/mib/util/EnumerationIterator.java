package com.taldatec.mib.util;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Enumeration over the elements of an Iterator.
 *
 * @param <T> the element type
 */
public class EnumerationIterator<T> implements Enumeration<T> {

  private final Iterator<T> iterator;

  /**
   * Creates an Enumeration that walks the given iterator.
   *
   * @param iterator the iterator
   */
  public EnumerationIterator(Iterator<T> iterator) {
    this.iterator = iterator;
  }

  /**
   * Indicates whether the iterator has more elements.
   *
   * @return true if there are more elements
   */
  public boolean hasMoreElements() {
    return iterator.hasNext();
  }

  /**
   * Returns the next element of the iterator.
   *
   * @return the next element
   */
  public T nextElement() {
    return iterator.next();
  }
}
