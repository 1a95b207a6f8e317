package com.android.dx.e;

import com.android.dx.d.b.B;
import com.android.dx.d.b.k;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;

/**
 * An instruction of a method in SSA form: its result register and the block
 * that holds it.
 */
public abstract class O extends com.android.dx.regalloc.Node implements Cloneable {
    /** {@code null-ok;} result register */
    private u a;

    /** {@code non-null;} block this instruction belongs to */
    private final K b;

    protected O(u result, K block) {
        if (block == null) {
            throw new NullPointerException();
        }
        this.a = result;
        this.b = block;
    }

    /** Maps the source registers of this instruction with the given mapper. */
    public abstract void a(H mapper);

    /** @return {@code non-null;} the sources of this instruction */
    public abstract x b();

    /** @return {@code non-null;} this instruction in human form */
    public abstract String e();

    /** @return the instruction in the non-SSA form */
    public abstract k c();

    /** @return {@code null-ok;} the opcode */
    public abstract B d();

    /** @return {@code null-ok;} the underlying instruction */
    public abstract k f();

    /** @return whether this instruction can throw */
    public abstract boolean k();

    /** @return whether this is a phi or a move */
    public abstract boolean l();

    /** @return whether this instruction has side effects */
    public abstract boolean m();

    /** Accepts the visitor. */
    public abstract void a(P visitor);

    /** @return {@code null-ok;} the result register */
    public u p() {
        return a;
    }

    /** Sets the result register. */
    protected void b(u result) {
        this.a = result;
    }

    /** @return {@code non-null;} the block this instruction belongs to */
    public K q() {
        return b;
    }

    /**
     * @return {@code null-ok;} the result register if it carries a local
     * variable, else null
     */
    public u g() {
        if (a == null || a.i() == null) {
            return null;
        }
        return a;
    }

    /** @return whether this is a move of one register to another */
    public boolean i() {
        return false;
    }

    /** @return whether this is a move of an exception */
    public boolean j() {
        return false;
    }

    /** @return whether register {@code reg} is one of the sources */
    public boolean b(int reg) {
        x sources = b();
        for (int i = 0, n = sources.size(); i < n; i++) {
            if (sources.get(i).g() == reg) {
                return true;
            }
        }
        return false;
    }

    /** @return a copy of this instruction */
    public O n() {
        try {
            return (O) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
