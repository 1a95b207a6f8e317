package com.android.dx.a.b;

/**
 * The blocks of a bytecode array, by their labels.
 */
public final class d extends com.android.dx.f.s {
    /**
     * @param count the number of blocks
     */
    public d(int count) {
        super(count);
    }

    /**
     * @param n the index
     * @return non-null; the block at that index
     */
    public c a(int n) {
        return (c) f(n);
    }

    /**
     * @param n the index
     * @param block non-null; the block to store there
     */
    public void a(int n, c block) {
        super.a(n, block);
    }
}
