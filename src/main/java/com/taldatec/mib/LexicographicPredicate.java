package com.taldatec.mib;

/**
 * The <code>LexicographicPredicate</code> implements a predicate for strings that return <code>true
 * </code> if first string is less than the second.
 *
 * @see BinaryPredicate
 */
public class LexicographicPredicate
    implements BinaryPredicate<String>
{
  /**
   * A singleton instance of the predicate.
   */
  public final static LexicographicPredicate instance = new
      LexicographicPredicate();

  /**
   * Returns <code>true</code> if x is less than y. This implementation does a lexicographical
   * comparison. For advanced comparisons override this method.
   * @param x String
   * @param y String
   * @return otherwise <code>false</code>.
   */
  public boolean execute(String x, String y)
  {
    // String.compareTo orders by UTF-16 code units and is case-sensitive, so "Z" sorts before "a".
    // A null x throws NullPointerException.
    return (x.compareTo(y) < 0 ? true : false);
  }

}
