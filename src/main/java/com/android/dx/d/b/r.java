package com.android.dx.d.b;

/**
 * A plain instruction that carries a constant.
 */
public final class r extends g {
    public r(B opcode, E position, u result, x sources, com.android.dx.d.c.a_2 cst) {
        super(opcode, position, result, sources, cst);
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
        return new r(f(), g(), h() == null ? null : h().c(newOffset), j().c(newOffset), n());
    }

    @Override
    public k a(u result, x sources) {
        return new r(f(), g(), result, sources, n());
    }
}
