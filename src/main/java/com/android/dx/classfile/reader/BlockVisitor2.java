package com.android.dx.classfile.reader;

import com.android.dx.callsite2.Source;

/**
 * List parser of a class file's fields: reads the entries that start at an offset.
 */
final class BlockVisitor2 {
    private final ClassFileReader reader;
    private final Source owner;
    private final int offset;
    private final com.android.dx.a.d.b blocks;

    BlockVisitor2(ClassFileReader reader, Source owner, int offset, com.android.dx.a.d.b blocks) {
        if (reader == null || owner == null || blocks == null) {
            throw new NullPointerException();
        }
        if (offset < 0) {
            throw new IllegalArgumentException(StringTable.decode(""));
        }
        this.reader = reader;
        this.owner = owner;
        this.offset = offset;
        this.blocks = blocks;
    }
}
