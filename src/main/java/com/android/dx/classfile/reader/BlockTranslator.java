/*
 * Holds what a class file's attribute parse needs: the reader, a context number, the start offset
 * and the BasicBlock2 factory. The constructor checks these and stores them.
 */
package com.android.dx.classfile.reader;

/**
 * Parser of a class file's own attributes, which start at an offset.
 */
final class BlockTranslator {
    private final ClassFileReader reader;
    private final int context;
    private final int offset;
    private final BasicBlock2 blocks;

    BlockTranslator(ClassFileReader reader, int context, int offset, BasicBlock2 blocks) {
        if (reader == null || blocks == null) {
            throw new NullPointerException();
        }
        // Offset zero is allowed, and only negative offsets are rejected.
        if (offset < 0) {
            throw new IllegalArgumentException(StringTable.decode(""));
        }
        this.reader = reader;
        this.context = context;
        this.offset = offset;
        this.blocks = blocks;
    }
}
