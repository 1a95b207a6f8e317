package com.android.dx.expr;

import com.android.dx.collect.ByteSlice;

/**
 * Observer of a class file's parse: it is told what each range of bytes holds.
 */
public interface ClassWriter {
    /**
     * Describes {@code length} bytes at {@code offset}.
     */
    void annotate(ByteSlice bytes, int offset, int length, String text);
}
