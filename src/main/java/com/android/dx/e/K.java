package com.android.dx.e;

/** A basic block of a method in SSA form. */
public final class K extends com.android.dx.regalloc.BasicBlock {
    /** {@code non-null;} the method this block belongs to */
    private final Q a;

    public K(int index, Q method) {
        super(index);
        if (method == null) {
            throw new NullPointerException();
        }
        this.a = method;
    }
}
