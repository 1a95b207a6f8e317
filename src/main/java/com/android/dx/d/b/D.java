package com.android.dx.d.b;

/**
 * Table of standard opcodes.
 */
public final class D {
    /** non-null; the jump to the block's one successor (opcode 6, branching kind 3) */
    public static final B s = new B(6, com.android.dx.d.d.c.u, com.android.dx.d.d.b.a_5, 3, n$B.Y(""));

    /** non-null; the one non-return opcode that may end a block before the exit: the same jump */
    public static final B bD = s;

    private D() {
    }
}
