/*
 * Reads a class file's interface list in place. Entry n is a big-endian 2-byte constant-pool index
 * at offset + 2n, which the pool resolves to a Source whose type becomes element n. Nothing is
 * cached, so each access reads the bytes and looks in the pool again. c() adds up j() over all
 * elements, and a(type) copies the list into a new one with the given type appended.
 */
package com.android.dx.classfile.reader;

import com.android.dx.collect.ByteSlice;
import com.android.dx.expr.ClassWriter;
import com.android.dx.model.constant.ConstantPool;

/**
 * The interfaces of a class file: a list of 2-byte constant-pool indices read in place.
 */
final class BlockVisitor implements com.android.dx.code.type.ParseContext {
    private final ByteSlice bytes;
    private final int offset;
    private final int size;
    private final ConstantPool pool;
    private final ClassWriter writer;

    BlockVisitor(ByteSlice bytes, int offset, int size, ConstantPool pool, ClassWriter writer) {
        // A size of zero is accepted: c() then returns 0, and a(type) returns a one-element list.
        if (size < 0) {
            throw new IllegalArgumentException(StringTable.decode(""));
        }
        this.bytes = bytes;
        this.offset = offset;
        this.size = size;
        this.pool = pool;
        this.writer = writer;
    }

    @Override
    public boolean b_() {
        return false;
    }

    @Override
    public int b() {
        return size;
    }

    @Override
    public int c() {
        int words = 0;
        for (int n = 0; n < size; n++) {
            words += a(n).j();
        }
        return words;
    }

    @Override
    public com.android.dx.d.d.c a(int n) {
        // The pool entry must be a Source whose type is a com.android.dx.d.d.c, or one of the
        // casts throws ClassCastException.
        return (com.android.dx.d.d.c) ((com.android.dx.callsite2.Source) pool.get(indexAt(n))).getType();
    }

    @Override
    public com.android.dx.d.d.e a(com.android.dx.d.d.c type) {
        // One slot more than size, for the appended type. For example, size 2 copies elements 0
        // and 1 and puts type at 2.
        com.android.dx.d.d.b result = new com.android.dx.d.d.b(size + 1);
        for (int n = 0; n < size; n++) {
            result.a(n, a(n));
        }
        result.a(size, type);
        result.c_();
        return result;
    }

    /** @return the constant-pool index of entry {@code n} */
    int indexAt(int n) {
        // For example, offset 10 and n = 3 give at = 16. Bytes 0x01 and 0x2C there yield 0x012C =
        // 300.
        int at = offset + n * 2;
        return (bytes.getUnsignedByte(at) << 8) | bytes.getUnsignedByte(at + 1);
    }
}
