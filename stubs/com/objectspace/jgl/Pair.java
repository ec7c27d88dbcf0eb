/*
 * Stand-in for the Pair class of the JGL collection library, which no registry serves.
 * Only the constructor and the two values that callers read back are declared.
 */
package com.objectspace.jgl;

/**
 * A pair of two objects.
 */
public class Pair {

    /**
     * The first object of the pair.
     */
    public Object first;

    /**
     * The second object of the pair.
     */
    public Object second;

    /**
     * Creates a pair.
     *
     * @param first the first object
     * @param second the second object
     */
    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
