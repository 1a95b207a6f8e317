/*
 * Branch instruction that keeps a target label h beside opcode, position and registers; copies
 * made with a new opcode or new registers keep the same label.
 */
package com.android.dx.b.b;

/** Instruction that branches to a target label ({@link h}). */
public final class L extends p {
    private final h a;

    public L(n opcode, com.android.dx.d.b.E position, com.android.dx.d.b.x registers, h target) {
        super(opcode, position, registers);
        // A null target is rejected here, so c() and b() can use the label without checking.
        if (target == null) {
            throw new NullPointerException();
        }
        this.a = target;
    }

    @Override
    public l a(n opcode) {
        return new L(opcode, k(), l(), a);
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new L(j(), k(), registers, a);
    }

    /** Gets the target label. */
    public h c() {
        return a;
    }

    @Override
    protected String b() {
        // The text is the target label's o().
        return a.o();
    }
}
