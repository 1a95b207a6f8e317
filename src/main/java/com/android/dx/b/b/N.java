package com.android.dx.b.b;

/** Instruction that takes no space in the output (labels and markers). */
public abstract class N extends l {
    /** opcode of the instructions of this kind, which have no opcode of their own */
    static final n a_ = new n(null);

    public N(com.android.dx.d.b.E position) {
        super(a_, position, com.android.dx.d.b.x.a);
    }

    @Override
    public final int a() {
        return 0;
    }

    @Override
    public final void a(com.android.dx.f.a_2 out) {
        // nothing to write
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
