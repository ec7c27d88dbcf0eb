package com.taldatec.mib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * A map of generic type K to a list of data of generic type V.
 * The list contains all objects that have been added under save key K.
 *
 * The entries are stored in a sorted tree. It can be used like a C++ map or multimap.
 *
 * It provides a bracketing semantics for lower and upper bounds, i.e. for key K, it can
 * pinpoint the position of the first occurence of K and the position 1 after the last occurrence of K.
 *
 * The iterators returned by find, lowerBound, upperBound and begin can be advanced and
 * retreated over the entries of the map. The begin() iterator returns the first element of the map,
 * whereas get() will return the first object mapped under the specified key.
 */
public class OrderedMap <K,V> implements Cloneable, Iterable<K> {

    /**
     * One list per distinct key, and every stored list holds at least one element because removing
     * the last element drops the key. The retreat logic relies on that when it computes size() -
     * 1.
     */
    private final TreeMap<K, List<V>> treeMap;
    private final Comparator<K> comparator;

    private final boolean allowDuplicates;
    /**
     * Counts elements across all lists, not keys. Every add and remove must adjust it, because
     * size() returns it without recounting.
     */
    private int totalSize;


    public OrderedMap() {
        // Keys must implement Comparable; otherwise the first comparison throws
        // ClassCastException.
        this((K k1, K k2) -> ((Comparable)k1).compareTo(k2), false);
    }

    public OrderedMap(BinaryPredicate<K> comparator) {
        this(predicateToComparator(comparator), false);
    }

    public OrderedMap(BinaryPredicate<K> comparator, boolean allowDuplicates) {
        this(predicateToComparator(comparator), allowDuplicates);
    }

    public OrderedMap(Comparator<K> comparator, boolean allowDuplicates) {
        this.comparator = comparator;
        this.treeMap = new TreeMap<>(comparator);
        this.allowDuplicates = allowDuplicates;
        this.totalSize = 0;
    }

    /**
     * Turns a strict "less than" predicate into a comparator. With less-than on integers, (3,5)
     * gives -1, (5,3) gives 1 and (4,4) gives 0. Keys for which neither call is true share one
     * entry.
     */
    private static <K> Comparator<K> predicateToComparator(BinaryPredicate<K> c) {
        return (o1, o2) -> {
            if (c.execute(o1, o2)) {
                return -1;
            } else if (c.execute(o2, o1)) {
                return 1;
            } else {
                return 0;
            }
        };
    }

    /**
     * Appends after any elements already under the key, so a key can hold several elements and
     * size grows by one each time.
     */
    public void add(K key, V element) {
        List<V> list = treeMap.computeIfAbsent(key, k -> new ArrayList<>());
        list.add(element);
        totalSize++;
    }

    /**
     * An existing key keeps its list length: only index 0 is replaced, any further elements stay,
     * and size does not change.
     */
    public void put(K key, V element) {
        List<V> list;
        if ((list = treeMap.get(key)) != null &&
                !list.isEmpty()) {
            list.set(0, element); // replace first key
            return;
        }
        // Reached only when no element is stored under the key yet, so the count grows by one.
        list = treeMap.computeIfAbsent(key, k -> new ArrayList<>());
        list.add(element);
        totalSize ++;
    }

    /**
     * Removes all instances of all elements that match the given key K.
     * @param key the key
     * @return the first object removed with the given key
     */
    public V remove(K key) {
        final List<V> list;
        if ((list = treeMap.remove(key)) == null) return null;
        // The whole list goes at once; three elements under the key reduce size by 3.
        totalSize -= list.size();
        return list.isEmpty() ? null : list.getFirst();
    }

    /**
     * Remove the element pointed to by the iterator.
     * @param obj the iterator
     * @return the element removed or null
     */
    public V remove(OrderedMapIterator<K,V> obj) {
        // Before-first and after-last positions do not point at an element.
        if (obj.atEnd() || obj.atBegin()) return null;
        if (obj.currentKey == null) return null;

        final List<V> list = treeMap.get(obj.currentKey);
        // The iterator may have been positioned before later changes to the map; a stale key or
        // index yields null instead of an exception.
        if (list == null || obj.listIndex >= list.size()) return null;

        // The iterator is not repositioned. Its key and index still refer to the old position, and
        // advance continues with the next higher key if this key is dropped.
        final V removed = list.remove(obj.listIndex);
        totalSize -= 1;
        if (list.isEmpty()) {
            treeMap.remove(obj.currentKey); // remove entry altogether if it is now empty
        }
        return removed;
    }

    public void clear() {
        treeMap.clear();
        totalSize = 0;
    }


    /**
     * Get an element for a given map key.
     * @param key the key
     * @return the first element for given key or null if there is none
     */
    public V get(K key) {
        final List<V> list = treeMap.get(key);
        if (list == null || list.isEmpty()) return null;
        return list.getFirst();
    }

    @SuppressWarnings("unused")
    public int count(K key) {
        final List<V> list = treeMap.get(key);
        return list == null ? 0 : list.size();
    }

    public int size() {
        return totalSize;
    }

    /**
     * Returns an iterator pointing to the first element with key == K
     * and end() otherwise.
     * @param key the key
     * @return the iterator
     */
    @SuppressWarnings("unused")
    public OrderedMapIterator<K,V> find(K key) {
        // Positions at index 0, i.e. the first element added under the key.
        if (treeMap.containsKey(key)) {
            return new OrderedMapIterator<>(treeMap, false, false, key, 0);
        } else {
            return makeAfterLastIterator();
        }
    }

    /**
     * Find the lower bound of a range. Can be a position for the given key or the first position of
     * an entry that is greater.
     * Returns end() if there is no lower bound for the given key.
     * @param key the key
     * @return the iterator positioned at first entry
     */
    public OrderedMapIterator<K,V> lowerBound(K key) {
        K firstKey;
        // ceilingKey is the smallest key >= key. With keys 1, 3, 5, lowerBound(2) and
        // lowerBound(3) both start at 3, and lowerBound(6) is end.
        if ((firstKey = treeMap.ceilingKey(key)) == null) {
            return makeAfterLastIterator();
        } else {
            return new OrderedMapIterator<>(treeMap, false, false, firstKey, 0);
        }
    }

    /**
     * Find the upper bound of a range. This is the position 1 after the last key K,
     * or if key K does not exist, just the first position with key greater than K.
     * @param key the key
     * @return iterator at end position (if K is a multimap,
     * it points to the end of the sequence of entries that match K)
     */
    public OrderedMapIterator<K,V> upperBound(K key) {
        K firstKey;
        // higherKey is strictly greater, so with keys 1, 3, 5 upperBound(3) sits at 5, just past
        // every element under 3, and upperBound(5) is end.
        if ((firstKey = treeMap.higherKey(key)) == null) {
            return makeAfterLastIterator();
        } else {
            return new OrderedMapIterator<>(treeMap, false, false, firstKey, 0);
        }
    }

    /** Returns an iterator pointing to the rist position in the map.
     *
     * @return iterator
     */
    public OrderedMapIterator<K,V> begin()  {
        if (treeMap.isEmpty()) {
            return makeAfterLastIterator();
        } else {
            return new OrderedMapIterator<>(treeMap, false, false, treeMap.firstKey(), 0);
        }
    }

    /**
     * Returns the upper bound and lower bound of key.
     * @param key the key
     * @return the range
     */
    @SuppressWarnings("unused")
    public Range<K,V> equalRange(K key) {
        return new Range<>(this.lowerBound(key), upperBound(key));
    }

    @Override
    public Iterator<K> iterator() {
        // Each key appears once however many elements it holds, and keys cannot be removed through
        // this iterator.
        return Collections.unmodifiableSet(this.treeMap.navigableKeySet()).iterator();
    }

    @SuppressWarnings("unused")
    public Iterable<V> values() {
        return this::valuesIterator;
    }

    /**
     * Returns an iterator over all value entries.
     * @return iterator
     */
    public Iterator<V> valuesIterator() {
        // Iterates a snapshot taken now: key order, and insertion order within a key. Later
        // changes to the map do not affect it.
        final List<V> vlist = new ArrayList<>(this.totalSize);
        for (List<V> list : this.treeMap.values()) {
            vlist.addAll(list);
        }
        return vlist.iterator();
    }

    /**
     * Get the list of all values having a key matching the given function using O(n)
     * where n is the number of keys in the map.
     * @param first the first key to start with
     * @param endfunc the function returning true as long as keys are valid.
     * @return a list of values
     */
    @SuppressWarnings("unused")
    public List<V> getValues(K first, Predicate<K> endfunc) {
        final List<V> list = new ArrayList<>();
        K curr = treeMap.ceilingKey(first);
        // Stops at the first key failing endfunc; larger keys are never tested even if they would
        // pass.
        while(curr != null && endfunc.test(curr)) {
            list.addAll(treeMap.get(curr));
            curr = treeMap.higherKey(curr);
        }
        return list;
    }

    public Object clone() {
        // Same comparator, so ordering matches. Lists are copied, so adding to the clone leaves
        // the original intact, but the elements themselves are shared.
        OrderedMap<K,V> om = new OrderedMap<>(this.comparator, this.allowDuplicates);
        for (Map.Entry<K, List<V>> entry :  this.treeMap.entrySet()) {
            om.treeMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        om.totalSize = this.totalSize;
        return om;
    }


    private OrderedMapIterator<K, V> makeAfterLastIterator() {
        // A null key marks the end; atEnd treats a null key as end as well.
        return new OrderedMapIterator<>(treeMap, false, true, null, 0);
    }
}
