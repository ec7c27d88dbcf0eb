package com.taldatec.mib;

/**
 * A lower and upper bound pair as returned by the
 * lowerBound and upperBound methods of the OrderedMap.
 *
 */
public class Range <K, V> {

    /**
     * The lower bound.
     */
    public OrderedMapIterator<K, V> begin;

    /**
     * The upper bound.
     */
    public OrderedMapIterator<K, V> end;

    /**
     * Created by the OrderedMap's equalRange method.
     * @param begin the first actual iterator to the range
     * @param end the x+1-th iterator to the range
     */
    public Range(OrderedMapIterator<K, V> begin, OrderedMapIterator<K, V> end) {
        this.begin = begin;
        this.end = end;
    }

    public String toString() {
        // Prints keys only, not list indices; an end bound has a null key and prints "null", e.g.
        // "3..null".
        return begin.currentKey + ".." + end.currentKey;
    }
}
