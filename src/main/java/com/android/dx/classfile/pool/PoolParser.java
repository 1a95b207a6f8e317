package com.android.dx.classfile.pool;

import com.android.dx.collect.ByteSlice;

/**
 * Parser of the constant pool of a class file.
 */
public final class PoolParser {
    private final ByteSlice bytes;

    public PoolParser(ByteSlice bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes == null");
        }
        this.bytes = bytes;
    }
}
