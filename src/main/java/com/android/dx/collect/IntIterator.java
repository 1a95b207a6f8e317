package com.android.dx.collect;

/**
 * Iterator over {@code int}s.
 */
public interface IntIterator {
    boolean hasNext();

    int next();
}
