package com.android.dx.e;

import com.android.dx.d.b.u;

/** An operand of a phi insn: its register and the predecessor block it comes from. */
final class E {
    /** {@code non-null;} the register */
    u a;

    /** index of the predecessor block */
    final int b;

    /** label of the predecessor block */
    final int c;

    E(u reg, int blockIndex, int blockLabel) {
        this.a = reg;
        this.b = blockIndex;
        this.c = blockLabel;
    }
}
