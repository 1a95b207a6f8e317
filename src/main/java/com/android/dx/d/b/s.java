package com.android.dx.d.b;

/**
 * A plain instruction: it neither throws nor carries a constant.
 */
public final class s extends k {
    public s(B opcode, E position, u result, x sources) {
        super(opcode, position, result, sources);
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
        return new s(f(), g(), h() == null ? null : h().c(newOffset), j().c(newOffset));
    }

    @Override
    public k a(u result, x sources) {
        return new s(f(), g(), result, sources);
    }
}
