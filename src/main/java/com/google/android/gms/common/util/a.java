/*
 * Keeps a set of distinct elements in an ArrayMap whose keys map to themselves, so each set
 * operation becomes a key lookup, insert or delete on that map. Iteration walks the map's key set,
 * and addAll merges the backing maps directly when both sides are this type.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

@Deprecated
public final class a<E> extends AbstractSet<E>{
    private final ArrayMap<E, E> map;

    public a() {
        this.map = new ArrayMap<>();
    }

    public a(int capacity) {
        this.map = new ArrayMap<>(capacity);
    }

    @Override
    public final boolean add(E obj) {
        if (this.map.containsKey(obj)) {
            return false;
        }
        this.map.put(obj, obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        if (!(collection instanceof a)) {
            return super.addAll(collection);
        }
        a arraySet = (a) collection;
        int size = size();
        // The cast selects the SimpleArrayMap overload of putAll.
        this.map.putAll((SimpleArrayMap) arraySet.map);
        // putAll only inserts or overwrites, so growth means at least one new element: {x} merged
        // with {x, y} goes from size 1 to 2 and returns true.
        return size() > size;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final Iterator<E> iterator() {
        return this.map.keySet().iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        if (!this.map.containsKey(obj)) {
            return false;
        }
        this.map.remove(obj);
        return true;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
