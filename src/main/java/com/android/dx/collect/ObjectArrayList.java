package com.android.dx.collect;

import java.util.Arrays;

/**
 * List of a fixed size whose elements are set one by one.
 */
public class ObjectArrayList extends Base {
    private final Object[] elements;

    public ObjectArrayList(int size) {
        super(size != 0);
        elements = new Object[size];
    }

    public final int size() {
        return elements.length;
    }

    /** @return the element at {@code n}; it must have been set */
    protected Object get(int n) {
        Object result = elements[n];
        if (result == null) {
            throw new NullPointerException(b$q.l("") + n);
        }
        return result;
    }

    /** @return the element at {@code n}, or {@code null} */
    protected final Object getOrNull(int n) {
        return elements[n];
    }

    protected void set(int n, Object obj) {
        throwIfImmutable();
        elements[n] = obj;
    }

    /** @return the elements' text forms, in braces */
    public String toDetailString() {
        return Arrays.toString(elements);
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass()
                && Arrays.equals(elements, ((ObjectArrayList) other).elements);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(elements);
    }
}
