/*
 * Builds small read-only maps and sets from fixed arguments or a varargs array. Each builder fills
 * a mutable collection chosen by size, then wraps it as unmodifiable before returning it. Up to
 * 256 entries it uses ArrayMap or the ArrayMap-backed set, and above that a hash collection.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class e {
    /**
     * Equal keys collapse because the later put overwrites, so a("k", 1, "k", 2) yields one entry,
     * k to 2.
     */
    public static <K, V> Map<K, V> a(K k1, V v1, K k2, V v2) {
        Map newMapWithCapacity = mapWithCapacity(2, false);
        newMapWithCapacity.put(k1, v1);
        newMapWithCapacity.put(k2, v2);
        return Collections.unmodifiableMap(newMapWithCapacity);
    }

    public static <K, V> Map<K, V> a(K k1, V v1, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6) {
        Map newMapWithCapacity = mapWithCapacity(6, false);
        newMapWithCapacity.put(k1, v1);
        newMapWithCapacity.put(k2, v2);
        newMapWithCapacity.put(k3, v3);
        newMapWithCapacity.put(k4, v4);
        newMapWithCapacity.put(k5, v5);
        newMapWithCapacity.put(k6, v6);
        return Collections.unmodifiableMap(newMapWithCapacity);
    }

    private static <T> Set<T> setWithCapacity(int size, boolean ignoreMaxSize) {
        // The cutoff is inclusive: 256 elements still use the array-backed set, and 257 switch to
        // a HashSet.
        if (size <= 256) {
            return new a<>(size);
        }
        // Load factor 1.0 lets the table fill to its initial capacity before resizing.
        return new HashSet(size, 1.0f);
    }

    public static <T> Set<T> a(T t1, T t2, T t3) {
        Set newSetWithCapacity = setWithCapacity(3, false);
        newSetWithCapacity.add(t1);
        newSetWithCapacity.add(t2);
        newSetWithCapacity.add(t3);
        return Collections.unmodifiableSet(newSetWithCapacity);
    }

    /**
     * Zero and one value return the shared empty set and a singleton without calling the builder.
     * Duplicates are dropped by add, so three equal values give a one-element set.
     */
    public static <T> Set<T> a(T... values) {
        switch (values.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(values[0]);
            case 2: {
                Set newSetWithCapacity = setWithCapacity(2, false);
                newSetWithCapacity.add(values[0]);
                newSetWithCapacity.add(values[1]);
                return Collections.unmodifiableSet(newSetWithCapacity);
            }
            case 3:
                return a(values[0], values[1], values[2]);
            case 4: {
                Set newSetWithCapacity = setWithCapacity(4, false);
                newSetWithCapacity.add(values[0]);
                newSetWithCapacity.add(values[1]);
                newSetWithCapacity.add(values[2]);
                newSetWithCapacity.add(values[3]);
                return Collections.unmodifiableSet(newSetWithCapacity);
            }
            default: {
                // With 300 values this becomes HashSet(300, 1.0f), filled by Collections.addAll.
                Set newSetWithCapacity = setWithCapacity(values.length, false);
                Collections.addAll(newSetWithCapacity, values);
                return Collections.unmodifiableSet(newSetWithCapacity);
            }
        }
    }

    private static <K, V> Map<K, V> mapWithCapacity(int size, boolean ignoreMaxSize) {
        return size <= 256 ? new ArrayMap(size) : new HashMap(size, 1.0f);
    }
}
