package com.android.dx.d.b;

/**
 * Base class of the instructions that carry a constant.
 */
public abstract class g extends k {
    private final com.android.dx.d.c.a_2 a;

    public g(B opcode, E position, u result, x sources, com.android.dx.d.c.a_2 cst) {
        super(opcode, position, result, sources);
        if (cst == null) {
            throw new NullPointerException(t$l.p(""));
        }
        this.a = cst;
    }

    /** @return non-null; the constant */
    public com.android.dx.d.c.a_2 n() {
        return a;
    }

    @Override
    public String a() {
        return a.e();
    }
}
