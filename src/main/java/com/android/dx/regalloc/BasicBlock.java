package com.android.dx.regalloc;

import java.util.Comparator;

/** A block of a graph of blocks, known by its index in the graph. */
public abstract class BasicBlock {
    /** Orders blocks by their index. */
    public static final Comparator<BasicBlock> ORDER = new Comparator<BasicBlock>() {
        @Override
        public int compare(BasicBlock first, BasicBlock second) {
            return Integer.compare(first.getIndex(), second.getIndex());
        }
    };

    /** {@code >= 0;} index of this block in its graph */
    private final int index;

    protected BasicBlock(int index) {
        if (index < 0) {
            throw new IllegalArgumentException();
        }
        this.index = index;
    }

    /** @return {@code >= 0;} index of this block in its graph */
    public final int getIndex() {
        return index;
    }
}
