package com.google.android.gms.common.util;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

@Deprecated
public final class a<E> extends AbstractSet<E>{
    private final android.support.v4.util.ArrayMap<E, E> a;

    public a() {
        this.a = new android.support.v4.util.ArrayMap<>();
    }

    public a(int capacity) {
        this.a = new android.support.v4.util.ArrayMap<>(capacity);
    }

    @Override
    public final boolean add(E obj) {
        // Checking first keeps a duplicate from changing the set and makes it report false, as
        // Set.add requires.
        if (this.a.containsKey(obj)) {
            return false;
        }
        this.a.put(obj, obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        // Only another instance of this class takes the map-to-map merge; any other collection is
        // added one element at a time.
        if (!(collection instanceof a)) {
            return super.addAll(collection);
        }
        a arraySet = (a) collection;
        int size = size();
        this.a.putAll((android.support.v4.util.SimpleArrayMap) arraySet.a);
        // True only if the merge grew the set; merging nothing but duplicates returns false.
        return size() > size;
    }

    @Override
    public final void clear() {
        this.a.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.a.containsKey(obj);
    }

    @Override
    public final Iterator<E> iterator() {
        return this.a.keySet().iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        if (!this.a.containsKey(obj)) {
            return false;
        }
        this.a.remove(obj);
        return true;
    }

    @Override
    public final int size() {
        return this.a.size();
    }
}
