package com.android.dx.d.b;

/**
 * A switch instruction: its case values, one per successor but the last (the default).
 */
public final class F extends k {
    private final com.android.dx.f.p a;

    public F(B opcode, E position, u result, x sources, com.android.dx.f.p cases) {
        super(opcode, position, result, sources);
        if (cases == null) {
            throw new NullPointerException(t$l.p(""));
        }
        this.a = cases;
    }

    /** @return non-null; the case values */
    public com.android.dx.f.p n() {
        return a;
    }

    @Override
    public String a() {
        return a.toString();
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
        return new F(f(), g(), h() == null ? null : h().c(newOffset), j().c(newOffset), a);
    }

    @Override
    public k a(u result, x sources) {
        return new F(f(), g(), result, sources, a);
    }
}
