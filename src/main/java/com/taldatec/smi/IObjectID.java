package com.taldatec.smi;

import java.util.List;

/**
 * An object identifier.
 */
public interface IObjectID {

    /**
     * Returns the number of sub-identifiers.
     *
     * @return the size
     */
    int size();

    /**
     * Returns the n-th sub-identifier.
     *
     * @param n the index
     * @return the sub-identifier or null
     */
    String getSubID(int n);

    /**
     * Returns the sub-identifiers as numbers.
     *
     * @return the sub-identifiers or null if they are not numeric
     */
    long[] getLongArray();

    /**
     * Returns this object identifier without its last sub-identifier.
     *
     * @return the trimmed object identifier
     */
    IObjectID trim();

    /**
     * Tests whether this object identifier is lexicographically less than another.
     *
     * @param o the other object identifier
     * @return true if this is less than o
     */
    boolean isLessThan(IObjectID o);

    /**
     * Indicates whether this object identifier has no sub-identifiers.
     *
     * @return true if empty
     */
    boolean isEmpty();

    /**
     * Tests whether this is the direct parent of o.
     *
     * @param o the other object identifier
     * @return true if this is the parent of o
     */
    boolean isParentOf(IObjectID o);

    /**
     * Tests whether o lies below this object identifier.
     *
     * @param o the other object identifier
     * @return true if this is a root of o
     */
    boolean isRootOf(IObjectID o);

    /**
     * Tests whether this is a direct child of o.
     *
     * @param o the other object identifier
     * @return true if this is a child of o
     */
    boolean isChildOf(IObjectID o);

    /**
     * Tests whether this lies levelsAbove levels below o.
     *
     * @param o the other object identifier
     * @param levelsAbove the number of levels
     * @return true if this is such a descendant of o
     */
    boolean isDescendantOf(IObjectID o, int levelsAbove);

    /**
     * Indicates whether all sub-identifiers are numeric or quoted strings.
     *
     * @return true if valid
     */
    boolean isValid();

    /**
     * Returns the sub-identifiers as strings.
     *
     * @return the sub-identifiers
     */
    List<String> getSubIdentifiers();

    /**
     * Returns the last sub-identifier.
     *
     * @return the last sub-identifier or null
     */
    String getLastSubIdentifier();
}
