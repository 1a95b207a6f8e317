package com.android.dx.io.a;

import java.io.EOFException;

/**
 * Input of code units read from an array of {@code short}s.
 */
public final class V implements d {
    private final short[] array;
    private int cursor;

    /**
     * Constructs an instance.
     *
     * @param array the code units
     */
    public V(short[] array) {
        this.array = array;
        this.cursor = 0;
    }

    @Override
    public int read() throws EOFException {
        if (cursor >= array.length) {
            throw new EOFException();
        }
        return array[cursor++] & 0xffff;
    }
}
