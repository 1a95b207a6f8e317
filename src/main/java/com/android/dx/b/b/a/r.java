package com.android.dx.b.b.a;

import com.android.dx.b.b.i;
import com.android.dx.b.b.l;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.d.c.y;
import com.android.dx.d.c.z;

import java.util.BitSet;

/**
 * Instruction format for one register and a constant operand.
 */
public final class r extends com.android.dx.b.b.r {
    /** {@code non-null;} unique instance of this class */
    public static final com.android.dx.b.b.r b = new r();

    /**
     * Use {@link #b} instead.
     */
    private r() {
        // This space intentionally left blank.
    }

    @Override
    public String a(l insn) {
        x registers = insn.l();

        return registers.get(0).e() + k$c.j("") + f(insn);
    }

    @Override
    public String b(l insn, boolean verbose) {
        return verbose ? g(insn) : "";
    }

    @Override
    public int a() {
        return 3;
    }

    /**
     * @return {@code true} if the instruction has a single register (or two
     * equal ones) and a constant of one of the accepted kinds
     */
    @Override
    public boolean b(l insn) {
        if (!(insn instanceof i)) {
            return false;
        }

        x registers = insn.l();
        u ref;

        switch (registers.size()) {
            case 1: {
                ref = registers.get(0);
                break;
            }
            case 2: {
                ref = registers.get(0);
                if (ref.g() != registers.get(1).g()) {
                    // Both registers must be the same.
                    return false;
                }
                break;
            }
            default: {
                return false;
            }
        }

        if (!d(ref.g())) {
            return false;
        }

        if (!f(((i) insn).d())) {
            return false;
        }

        com.android.dx.d.c.a_2 cst = ((i) insn).c();
        return (cst instanceof z) || (cst instanceof com.android.dx.d.c.l) ||
                (cst instanceof y);
    }

    @Override
    public BitSet c(l insn) {
        x registers = insn.l();
        int size = registers.size();
        BitSet mask = new BitSet(size);
        boolean wide = d(registers.get(0).g());

        if (size == 1) {
            mask.set(0, wide);
        } else if (registers.get(0).g() ==
                registers.get(1).g()) {
            mask.set(0, wide);
            mask.set(1, wide);
        }

        return mask;
    }

    @Override
    public void a(com.android.dx.f.a_2 out, l insn) {
        x registers = insn.l();
        int index = ((i) insn).d();
        a(out, a(insn, registers.get(0).g()), index);
    }
}
