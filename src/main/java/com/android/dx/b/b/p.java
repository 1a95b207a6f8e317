/*
 * Fixes an instruction's size, writing and text to its opcode's format: each final override
 * forwards to the object from j().a(), passing this instance along; d(delta) rebuilds through
 * a(...) from l().c(delta).
 */
package com.android.dx.b.b;

/** Instruction whose size and encoding are those of its opcode's format. */
public abstract class p extends l {
    public p(n opcode, com.android.dx.d.b.E position, com.android.dx.d.b.x registers) {
        super(opcode, position, registers);
    }

    @Override
    public final int a() {
        return j().a().a();
    }

    @Override
    public final void a(com.android.dx.f.a_2 out) {
        j().a().a(out, this);
    }

    @Override
    public final l d(int delta) {
        return a(l().c(delta));
    }

    @Override
    protected final String a(boolean verbose) {
        return j().a().a(this, verbose);
    }
}
