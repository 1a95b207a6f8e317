package com.android.dx.d.b;

/**
 * A list of instructions.
 */
public final class n extends com.android.dx.f.k {
    public n(int size) {
        super(size);
    }

    /** @return non-null; the instruction at the given index */
    public k a(int index) {
        return (k) f(index);
    }

    /** Sets the instruction at the given index. */
    public void a(int index, k insn) {
        a(index, (Object) insn);
    }

    /** @return null-ok; the last instruction, or null if the list is empty */
    public k c() {
        int size = b();
        return (size == 0) ? null : a(size - 1);
    }

    /** Hands each instruction to the visitor, in order. */
    public void a(m visitor) {
        int size = b();
        for (int i = 0; i < size; i++) {
            a(i).a(visitor);
        }
    }
}
