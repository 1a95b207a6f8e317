package com.android.dx.d.b;

import java.util.ArrayList;

/**
 * An instruction that fills an array with constant values: the array's type constant and the values.
 */
public final class j extends k {
    private final ArrayList a;
    private final com.android.dx.d.c.a_2 b;

    public j(B opcode, E position, x sources, ArrayList values, com.android.dx.d.c.a_2 arrayType) {
        super(opcode, position, null, sources);
        if (values == null) {
            throw new NullPointerException(t$l.p(""));
        }
        this.a = values;
        this.b = arrayType;
    }

    /** @return non-null; the values */
    public ArrayList n() {
        return a;
    }

    /** @return the array's type constant */
    public com.android.dx.d.c.a_2 o() {
        return b;
    }

    /** @return non-null; no catches: the empty list */
    @Override
    public com.android.dx.d.d.e b() {
        return com.android.dx.d.d.b.a_5;
    }

    @Override
    public void a(m visitor) {
        visitor.a(this);
    }

    @Override
    public k a(com.android.dx.d.d.c constant) {
        return this;
    }

    @Override
    public k a(int newOffset) {
        return new j(f(), g(), j().c(newOffset), a, b);
    }

    @Override
    public k a(u result, x sources) {
        return new j(f(), g(), sources, a, b);
    }
}
