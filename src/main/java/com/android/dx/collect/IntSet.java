/*
 * Declares int-set operations: add, remove, lookup, bulk add, counting and iteration.
 */
package com.android.dx.collect;

/**
 * Set of {@code int}s.
 */
public interface IntSet {
    void add(int value);

    void remove(int value);

    boolean contains(int value);

    void addAll(IntSet other);

    int size();

    IntIterator iterator();
}
