package com.android.dx.constant;

import com.android.dx.collect.AnnotatedOutput;

/**
 * {@link Constant2} as its ordered items see it: they name their kind
 * {@link #getOperand}, their text {@link #toHuman}, their placing
 * {@link #encodeTo} and their writing {@link #writeContents}; items of one
 * kind compare with {@link #compareTo0}.
 */
public abstract class OffsetItem extends Constant2 implements Comparable<OffsetItem> {
    public OffsetItem(int alignment, int writeSize) {
        super(alignment, writeSize);
    }

    /** Gets the kind of this item. */
    public abstract ConstType getOperand();

    @Override
    public final ConstType getType() {
        return getOperand();
    }

    /** Gets the human-oriented form of this item. */
    public abstract String toHuman();

    @Override
    public final String describe() {
        return toHuman();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        OffsetItem otherItem = (OffsetItem) other;
        return getOperand() == otherItem.getOperand() && compareTo0(otherItem) == 0;
    }

    /** Orders items by kind, then by {@link #compareTo0}. */
    @Override
    public final int compareTo(OffsetItem other) {
        if (this == other) {
            return 0;
        }
        ConstType thisType = getOperand();
        ConstType otherType = other.getOperand();
        if (thisType != otherType) {
            return thisType.compareTo(otherType);
        }
        return compareTo0(other);
    }

    /** Compares this item with another of the same kind. */
    protected abstract int compareTo0(OffsetItem other);

    /** Gets the file offset as a bracketed hex string. */
    public final String offsetString() {
        return label();
    }

    @Override
    protected final void encode(AlignedItem section, int offset) {
        encodeTo(section, offset);
    }

    /** Does what must be done once the item is placed; nothing by default. */
    protected void encodeTo(AlignedItem section, int offset) {
    }

    @Override
    protected final void writeWith(DexWriter file, AnnotatedOutput out) {
        writeContents(file, out);
    }

    /** Writes this item's contents. */
    protected abstract void writeContents(DexWriter file, AnnotatedOutput out);
}
