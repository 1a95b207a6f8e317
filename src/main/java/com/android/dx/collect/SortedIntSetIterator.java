/*
 * Walks the set's value list by index from 0, checking the list's current size on each call and
 * returning values in list order; next throws once the index reaches that size.
 */
package com.android.dx.collect;

import java.util.NoSuchElementException;

/**
 * Iterator over the values of a {@link SortedIntSet}, in order.
 */
final class SortedIntSetIterator implements IntIterator {
    private final IntStorage values;
    private int index;

    SortedIntSetIterator(SortedIntSet set) {
        this.values = set.values;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        return index < values.size();
    }

    @Override
    public int next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return values.get(index++);
    }
}
