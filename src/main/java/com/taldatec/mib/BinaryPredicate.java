package com.taldatec.mib;

/**
 * This interface defines a binary predicate.
 *
 */
public interface BinaryPredicate<K> 
{
  /**
   * Evaluate the predicate with two values.
   * @param first A value.
   * @param second Another value.
   * @return <code>true</code>, if the predicate is fulfilled, <code>false</code> otherwise.
   */
  public boolean execute(K first, K second);
}
