package com.android.dx.constant;

import com.android.dx.collect.AnnotatedOutput;

/**
 * Item that has an alignment, a size and an offset within the section it
 * is placed in, and that is written out at that offset.
 */
public abstract class Constant2 extends SectionConstant {
    /** {@code > 0;} the required alignment, a power of 2 */
    private final int alignment;

    /** {@code >= -1;} the size as written, in bytes, or {@code -1} if not yet known */
    private int writeSize;

    /** {@code null-ok;} the section this item is placed in */
    private AlignedItem addedTo;

    /** {@code >= -1;} the offset within {@link #addedTo}, or {@code -1} if not yet placed */
    private int offset;

    /**
     * Constructs an instance.
     *
     * @param alignment the required alignment, a power of 2
     * @param writeSize {@code >= -1;} the size as written, or {@code -1} if not yet known
     */
    public Constant2(int alignment, int writeSize) {
        AlignedItem.assertPowerOfTwo(alignment);
        if (writeSize < -1) {
            throw new IllegalArgumentException(StringPool.decode(""));
        }
        this.alignment = alignment;
        this.writeSize = writeSize;
        this.addedTo = null;
        this.offset = -1;
    }

    /** Gets the human-oriented form of this item. */
    public abstract String describe();

    public final int getAlignment() {
        return alignment;
    }

    /** Sets the size, when the constructor could not know it; at most once. */
    public final void setWriteSize(int writeSize) {
        if (writeSize < 0) {
            throw new IllegalArgumentException(StringPool.decode(""));
        }
        if (this.writeSize >= 0) {
            throw new UnsupportedOperationException(StringPool.decode(""));
        }
        this.writeSize = writeSize;
    }

    @Override
    public final int getWidth() {
        if (writeSize < 0) {
            throw new UnsupportedOperationException(StringPool.decode(""));
        }
        return writeSize;
    }

    /** Gets the offset of this item within its section. */
    public final int getOffset() {
        if (offset < 0) {
            throw new RuntimeException(StringPool.decode(""));
        }
        return offset;
    }

    /** Gets the offset of this item within the file. */
    public final int getAbsoluteOffset() {
        return addedTo.offsetAfter(getOffset());
    }

    /** Gets the file offset as a bracketed hex string, to label the item's output. */
    public final String label() {
        return '[' + Integer.toHexString(getAbsoluteOffset()) + ']';
    }

    /** Gets the name of this item's kind, to follow its label. */
    public final String suffix() {
        return getType().name().toLowerCase();
    }

    /**
     * Places this item in the given section at the given offset, rounded up
     * to its alignment; at most once.
     *
     * @return the offset used
     */
    public final int place(AlignedItem section, int offset) {
        if (section == null) {
            throw new NullPointerException(StringPool.decode(""));
        }
        if (offset < 0) {
            throw new IllegalArgumentException(StringPool.decode(""));
        }
        if (addedTo != null) {
            throw new RuntimeException(StringPool.decode(""));
        }
        int mask = alignment - 1;
        offset = (offset + mask) & ~mask;
        this.addedTo = section;
        this.offset = offset;
        encode(section, offset);
        return offset;
    }

    /** Does what must be done once the item is placed; nothing by default. */
    protected void encode(AlignedItem section, int offset) {
    }

    /** Aligns the output, checks that it stands at this item's offset and writes the item. */
    @Override
    public final void writeTo(DexWriter file, AnnotatedOutput out) {
        out.alignTo(alignment);
        if (out.getCursor() != getAbsoluteOffset()) {
            throw new RuntimeException(StringPool.decode(""));
        }
        writeWith(file, out);
    }

    /** Writes this item's contents. */
    protected abstract void writeWith(DexWriter file, AnnotatedOutput out);
}
