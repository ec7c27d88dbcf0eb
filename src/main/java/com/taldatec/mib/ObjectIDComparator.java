package com.taldatec.mib;

import java.util.Comparator;

public class ObjectIDComparator
      implements
      Comparator<ObjectID>
{
   public final static ObjectIDComparator instance = new ObjectIDComparator();

  /**
   * Compares two OIDs for ascending order.
   *
   * @param obj1 the first object to be compared.
   * @param obj2 the second object to be compared.
   * @return     a negative integer, zero, or a positive integer as the
   *	       first argument is less than, equal to, or greater than the
   *	       second.
   */
  @Override
  public int compare(ObjectID obj1, ObjectID obj2) {
     // Uses ObjectID.compareTo, so a prefix sorts before its longer OIDs.
     return obj1.compareTo(obj2);
  }

}
