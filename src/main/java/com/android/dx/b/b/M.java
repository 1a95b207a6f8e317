package com.android.dx.b.b;

/** Instruction whose size is worked out by the instruction itself (payloads, prefixes and spacers). */
public abstract class M extends l {
    /** opcode of the instructions of this kind, which have no opcode of their own */
    static final n a_ = new n(null);

    public M(com.android.dx.d.b.E position, com.android.dx.d.b.x registers) {
        super(a_, position, registers);
    }

    @Override
    public final l a(n opcode) {
        throw new RuntimeException(D$s.R("") + getClass().getName());
    }

    @Override
    public l d(int delta) {
        return a(l().c(delta));
    }
}
