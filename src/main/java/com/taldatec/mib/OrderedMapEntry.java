package com.taldatec.mib;

/**
 * A key and one of the values stored under it in an OrderedMap.
 * @param <K> the key type
 * @param <V> the value type
 */
public class OrderedMapEntry <K,V> {

    private final K key;
    private final V value;

    /**
     * Creates an entry.
     * @param key the key
     * @param value the value
     */
    public OrderedMapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns the key.
     * @return the key
     */
    public K getKey() {
        return key;
    }

    /**
     * Returns the value.
     * @return the value
     */
    public V getValue() {
        return value;
    }
}
