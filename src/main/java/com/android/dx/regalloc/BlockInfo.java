package com.android.dx.regalloc;

/** Per-block result of {@link Dominators}: the index of the immediate dominator. */
public final class BlockInfo {
    /** index of the immediate dominator, {@code -1} if none */
    public int base = -1;
}
