package com.android.dx.regalloc;

import com.android.dx.e.A;
import com.android.dx.e.D;
import com.android.dx.e.O;
import com.android.dx.e.P;
import java.util.BitSet;

/**
 * Marks in the given set the result register of every instruction that
 * {@link e} may delete (one without side effects).
 */
final class f implements P {
    private final BitSet a;

    f(BitSet deletable) {
        this.a = deletable;
    }

    @Override
    public void a(A insn) {
        mark(insn);
    }

    @Override
    public void b(A insn) {
        mark(insn);
    }

    @Override
    public void a(D insn) {
        mark(insn);
    }

    private void mark(O insn) {
        if (insn.p() != null && e.access$000(insn)) {
            a.set(insn.p().g());
        }
    }
}
