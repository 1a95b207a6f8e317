package com.android.dx.d.a;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * A set of annotations, at most one per annotation type.
 */
public final class c extends com.android.dx.f.v implements Comparable {
    /** non-null; the empty set */
    public static final c a;

    static {
        a = new c();
        a.c_();
    }

    private final TreeMap<com.android.dx.d.c.z, a_2> b = new TreeMap<>();

    /** Adds an annotation; there must not already be one of its type. */
    public void a(a_2 annotation) {
        m();
        if (annotation == null) {
            throw new NullPointerException(d$b.h(""));
        }
        com.android.dx.d.c.z type = annotation.b();
        if (b.containsKey(type)) {
            throw new IllegalArgumentException(d$b.h("") + type.e());
        }
        b.put(type, annotation);
    }

    /** @return the number of annotations */
    public int b() {
        return b.size();
    }

    /** @return non-null; the annotations, in the order of their types */
    public Collection<a_2> c() {
        return java.util.Collections.unmodifiableCollection(b.values());
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof c) && b.equals(((c) other).b);
    }

    @Override
    public int hashCode() {
        return b.hashCode();
    }

    @Override
    public int compareTo(Object other) {
        Iterator<a_2> thisIter = b.values().iterator();
        Iterator<a_2> otherIter = ((c) other).b.values().iterator();
        while (thisIter.hasNext() && otherIter.hasNext()) {
            int cmp = thisIter.next().a(otherIter.next());
            if (cmp != 0) {
                return cmp;
            }
        }
        if (thisIter.hasNext()) {
            return 1;
        }
        return otherIter.hasNext() ? -1 : 0;
    }

    @Override
    public String toString() {
        return b.values().toString();
    }
}
