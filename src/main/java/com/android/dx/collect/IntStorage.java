/*
 * Keeps ints in an array whose first size slots are in use, growing it as add appends. Once made
 * immutable through Base, add throws while get and size still work. ORDER is a shared empty list
 * frozen in the static block.
 */
package com.android.dx.collect;

import java.util.Arrays;

/**
 * Growable list of {@code int}s.
 */
public final class IntStorage extends Base {
    /** The empty, immutable list. */
    public static final IntStorage ORDER = new IntStorage(0);

    static {
        ORDER.setImmutable();
    }

    private int[] values;
    private int size;

    public IntStorage() {
        this(4);
    }

    public IntStorage(int initialCapacity) {
        super(true);
        values = new int[initialCapacity];
        size = 0;
    }

    public int size() {
        return size;
    }

    public int get(int n) {
        if (n >= size) {
            throw new IndexOutOfBoundsException(b$q.l(""));
        }
        return values[n];
    }

    public void add(int value) {
        throwIfImmutable();
        if (size == values.length) {
            // Grows by half plus 10, so a full list of 4 grows to 16 and a zero-capacity one grows
            // to 10.
            values = Arrays.copyOf(values, size * 3 / 2 + 10);
        }
        values[size++] = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntStorage)) {
            return false;
        }
        IntStorage o = (IntStorage) other;
        return size == o.size && Arrays.equals(values, 0, size, o.values, 0, size);
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size; i++) {
            result = result * 31 + values[i];
        }
        return result;
    }
}
