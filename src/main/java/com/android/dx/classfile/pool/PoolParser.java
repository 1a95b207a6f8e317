package com.android.dx.classfile.pool;


/**
 * Parser of the constant pool of a class file.
 */
public final class PoolParser {
    private final com.android.dx.f.e bytes;

    public PoolParser(com.android.dx.f.e bytes) {
        if (bytes == null) {
            throw new NullPointerException();
        }
        this.bytes = bytes;
    }
}
