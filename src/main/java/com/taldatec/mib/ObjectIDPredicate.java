/*
 * Wraps ObjectID.isLessThan as a shared binary predicate that tests whether the first OID sorts
 * strictly before the second.
 */
package com.taldatec.mib;

public class ObjectIDPredicate
   implements
   BinaryPredicate<ObjectID>
{
   public final static ObjectIDPredicate instance = new ObjectIDPredicate();

   @Override
   public boolean execute(ObjectID oid1, ObjectID oid2) {
      try {
         return oid1.isLessThan(oid2);
      }
      catch (Exception e) { }
      // Reached when either OID is null or fails to parse, so such pairs never count as less.
      return false;
   }
}
