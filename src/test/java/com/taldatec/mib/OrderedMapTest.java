/*
 * Tests a sorted map that keeps duplicate keys in insertion order. It covers add and put, bounds,
 * ranges, iterators that step both ways with begin and end positions, removal through an iterator,
 * and cloning.
 */
package com.taldatec.mib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

/**
 * Tests of OrderedMap, its iterator and Range.
 */
class OrderedMapTest {

    /** Values from <code>it</code> up to the first position with the key of <code>to</code>. */
    private static <K> String walk(OrderedMapIterator<K, String> it, OrderedMapIterator<K, String> to) {
        // Stops at the end, or at the first entry whose key equals to's key, so every entry under
        // that key is left out; when to is at the end, the walk runs to the end.
        StringBuilder sb = new StringBuilder();
        for (; !it.atEnd() && (to.atEnd() || !it.get().getKey().equals(to.get().getKey())); it.advance()) {
            sb.append(it.get().getValue()).append(' ');
        }
        return sb.toString().trim();
    }

    /** Keys 1, 3, 5 with a, b, c, d (b and c under 3). */
    private static OrderedMap<Integer, String> sample() {
        OrderedMap<Integer, String> m = new OrderedMap<>();
        m.add(5, "d");
        m.add(3, "b");
        m.add(1, "a");
        m.add(3, "c");
        return m;
    }

    @Test
    void indexesObjectsByOid() {
        OrderedMap<ObjectID, String> map = new OrderedMap<>(ObjectIDPredicate.instance, true);
        map.add(new ObjectID("1.3.6.1.4"), "private");
        map.add(new ObjectID("1.3.6.1.2"), "mgmt");
        map.add(new ObjectID("1.3.6.1"), "internet");
        // A duplicate key adds an entry instead of replacing one, which gives 4 entries.
        map.add(new ObjectID("1.3.6.1.2"), "mgmt2");
        assertEquals(4, map.size());
        // get returns the first value stored under the key.
        assertEquals("mgmt", map.get(new ObjectID("1.3.6.1.2")));
        Range<ObjectID, String> r = map.equalRange(new ObjectID("1.3.6.1.2"));
        // A range prints its begin key and end key. The end is the first later key, 1.3.6.1.4.
        assertEquals("1.3.6.1.2..1.3.6.1.4", r.toString());
        assertEquals("mgmt mgmt2", walk(r.begin, r.end));
        // The lower bound of the absent 1.3.6.1.3 lands on 1.3.6.1.4, and that key's upper bound
        // is the end.
        assertEquals("private", walk(map.lowerBound(new ObjectID("1.3.6.1.3")), map.upperBound(new ObjectID("1.3.6.1.4"))));
        StringBuilder all = new StringBuilder();
        map.values().forEach(v -> all.append(v).append(' '));
        assertEquals("internet mgmt mgmt2 private ", all.toString());
    }

    @Test
    void addAppendsAndPutReplacesTheFirst() {
        OrderedMap<String, String> m = new OrderedMap<>(LexicographicPredicate.instance);
        m.add("a", "1");
        m.add("a", "2");
        // put replaces the first entry under "a", giving 3 then 2, and adds "b" because it was
        // absent.
        m.put("a", "3");
        m.put("b", "4");
        assertEquals(3, m.size());
        assertEquals(2, m.count("a"));
        assertEquals("3", m.get("a"));
        assertEquals("3 2 4", walk(m.begin(), m.upperBound("b")));
        // remove by key takes out every entry under it, so the size goes from 3 to 1, and it
        // returns the first value; it gives null once the key is gone.
        assertEquals("3", m.remove("a"));
        assertEquals(1, m.size());
        assertNull(m.remove("a"));
        assertNull(m.get("a"));
    }

    @Test
    void boundsAndFind() {
        OrderedMap<Integer, String> m = sample();
        // lowerBound finds the first key at or above the argument, upperBound the first key
        // strictly above it, and either is at the end when there is none.
        assertEquals(3, m.lowerBound(2).get().getKey());
        assertEquals("b", m.lowerBound(3).get().getValue());
        assertTrue(m.lowerBound(6).atEnd());
        assertEquals(5, m.upperBound(3).get().getKey());
        assertTrue(m.upperBound(5).atEnd());
        // The end iterator prints as null.
        assertEquals("5..null", m.equalRange(5).toString());
        assertEquals("b", m.find(3).get().getValue());
        assertTrue(m.find(4).atEnd());
        assertTrue(new OrderedMap<Integer, String>().begin().atEnd());
    }

    @Test
    void advancesAndRetreatsAcrossKeys() {
        OrderedMap<Integer, String> m = sample();
        OrderedMapIterator<Integer, String> it = m.begin();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            sb.append(it.next().getValue());
        }
        assertEquals("abcd", sb.toString());
        assertTrue(it.atEnd());
        // At the end, get returns null, next throws, and advance stays put.
        assertNull(it.get());
        assertThrows(NoSuchElementException.class, it::next);
        it.advance();
        assertTrue(it.atEnd());

        sb.setLength(0);
        // Retreating from the end reaches d first. The begin position lies before a, holds null,
        // and retreat stays there, so advance moves back to a.
        for (it.retreat(); !it.atBegin(); it.retreat()) {
            sb.append(it.get().getValue());
        }
        assertEquals("dcba", sb.toString());
        assertNull(it.get());
        it.retreat();
        it.advance();
        assertEquals("a", it.get().getValue());
    }

    @Test
    void removesThroughAnIterator() {
        OrderedMap<Integer, String> m = sample();
        OrderedMapIterator<Integer, String> it = m.find(3);
        // After b is removed, the same iterator yields c, the next entry under 3.
        assertEquals("b", m.remove(it));
        assertEquals(3, m.size());
        assertEquals("c", m.get(3));
        assertEquals("c", m.remove(it));
        assertEquals(0, m.count(3));
        assertEquals(2, m.size());
        it.advance();
        assertEquals("d", it.get().getValue());
        // Removing at the end or at the begin position returns null and leaves the size as it was.
        assertNull(m.remove(m.upperBound(5)));
        it.retreat();
        it.retreat();
        assertTrue(it.atBegin());
        assertNull(m.remove(it));
        assertEquals(2, m.size());
    }

    @SuppressWarnings("unchecked")
    @Test
    void cloneIsIndependent() {
        OrderedMap<Integer, String> m = sample();
        OrderedMap<Integer, String> copy = (OrderedMap<Integer, String>) m.clone();
        // The copy takes x after b and c under key 3, and y between 1 and 3, while the original
        // stays the same.
        copy.add(3, "x");
        copy.add(2, "y");
        copy.remove(5);
        assertEquals("a b c d", walk(m.begin(), m.upperBound(5)));
        assertEquals(4, m.size());
        assertEquals("a y b c x", walk(copy.begin(), copy.upperBound(5)));
        assertEquals(5, copy.size());
    }
}
