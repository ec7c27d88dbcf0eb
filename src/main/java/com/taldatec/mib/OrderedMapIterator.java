package com.taldatec.mib;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TreeMap;

/**
 * Iterator over an ordered map's key/value pairs.
 * @param <K> the key type
 * @param <V> the value type
 */
public class OrderedMapIterator <K,V> implements Iterator<OrderedMapEntry<K, V>> {

    /**
     * Shares the map's own tree, so changes made through the map are visible to this iterator.
     */
    private final TreeMap<K, List<V>> treeMap;
    private boolean beforeFirst;
    private boolean afterLast;
    /**
     * Package-visible so that OrderedMap.remove and Range.toString can read the position.
     */
    K currentKey;
    int listIndex;


    OrderedMapIterator(TreeMap<K, List<V>> tm, boolean beforeFirst, boolean afterLast, K currKey, int listIndex) {
        this.treeMap = tm;
        this.beforeFirst = beforeFirst;
        this.afterLast = afterLast;
        this.currentKey = currKey;
        this.listIndex = listIndex;
    }

    /**
     * Any valid position in the selected OrderedMap points to an entry within the map.
     *
     * @return true if this points to "after last", i.e. one position after the last entry.
     */
    @SuppressWarnings("unused")
    public boolean atEnd() {
        // A null key marks the end only when this is not before the first element.
        return (afterLast || ((currentKey == null) && !beforeFirst));
    }

    /**
     * Any valid position in the selected OrderedMap points to an entry within the map.
     *
     * @return true if position is "before first", i.e. one position before first entry.
     */
    @SuppressWarnings("unused")
    public boolean atBegin() {
        return beforeFirst;
    }

    /**
     * Returns <code>true</code> as long as there are more elements.
     *
     * @return <code>true</code> if there are more elements to read with <code>next</code>.
     */
    @SuppressWarnings("unused")
    public boolean hasMoreElements() {
        return (!afterLast);
    }

    /**
     * Advances this to the next position.
     * If this is positioned by <code>advance</code> after the last element,
     * <code>advance</code> does nothing, i.e. will neither advance the position,
     * nor will it throw exceptions or otherwise react.
     */
    public void advance() {
        if (afterLast)
            return;
        // From before-first, an empty map goes straight to after-last.
        if (beforeFirst) {
            if (treeMap.isEmpty()) {
                afterLast = true;
                return;
            }
            currentKey = treeMap.firstKey();
            listIndex = 0;
            beforeFirst = false;
            return;
        }
        // The list is null if the key was removed meanwhile; then the next higher key is used.
        final List<V> list = treeMap.get(currentKey);
        if (list != null && listIndex + 1 < list.size()) {
            listIndex++;
        } else {
            final K k;
            if ((k = treeMap.higherKey(currentKey)) == null) {
                afterLast = true;
                currentKey = null;
                listIndex = 0;
            } else {
                currentKey = k;
                listIndex = 0;
            }
        }
    }

    /**
     * If this is positioned before the first element,
     * <code>retreat</code> does nothing, i.e. will neither retreat the position,
     * nor will it throw exceptions or otherwise react.
     */
    public void retreat() {
        if (beforeFirst)
            return;
        if (afterLast) {
            if (treeMap.isEmpty()) {
                afterLast = false;
                beforeFirst = true;
                return;
            }
            currentKey = treeMap.lastKey();
            // The last element of the last key: three elements give index 2.
            listIndex = treeMap.get(currentKey).size() - 1;
            afterLast = false;
            return;
        }
        if (listIndex > 0) {
            listIndex--;
        } else {
            final K k;
            // lowerKey is strictly smaller; none left means the position becomes before-first.
            if ((k = treeMap.lowerKey(currentKey)) == null) {
                beforeFirst = true;
                currentKey = null;
                listIndex = 0;
            } else {
                currentKey = k;
                listIndex = treeMap.get(k).size() - 1;
            }
        }
    }

    /**
     * Return a new OrderedMapEntry with the K and V of the current position. If there is no such entry returns null.
     * @return the new entry or null if iterator is can't be read from.
     */
    public OrderedMapEntry<K, V> get() {
        // Positions that hold no element return null rather than throwing.
        if (beforeFirst || afterLast || currentKey == null) return null;
        final List<V> list = treeMap.get(currentKey);
        if (list == null || listIndex >= list.size()) return null;
        return new OrderedMapEntry<>(currentKey, list.get(listIndex));
    }

    @Override
    public boolean hasNext() {
        return !afterLast;
    }

    @Override
    public OrderedMapEntry<K, V> next() {
        if (afterLast)
            throw new NoSuchElementException();
        OrderedMapEntry<K,V> e = this.get();
        this.advance();
        return e;
    }
}
