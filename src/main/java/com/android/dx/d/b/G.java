package com.android.dx.d.b;

/**
 * An instruction that carries a constant and may throw: it carries the list of the types it catches.
 */
public final class G extends g {
    private final com.android.dx.d.d.e a;

    public G(B opcode, E position, x sources, com.android.dx.d.d.e catches, com.android.dx.d.c.a_2 cst) {
        super(opcode, position, null, sources, cst);
        if (catches == null) {
            throw new NullPointerException(t$l.p(""));
        }
        this.a = catches;
    }

    /** @return non-null; the caught types */
    @Override
    public com.android.dx.d.d.e b() {
        return a;
    }

    @Override
    public void a(m visitor) {
        visitor.a(this);
    }

    /** @return non-null; the same instruction that also catches the given type */
    @Override
    public k a(com.android.dx.d.d.c type) {
        return new G(f(), g(), j(), a.a(type), n());
    }

    @Override
    public k a(int newOffset) {
        return new G(f(), g(), j().c(newOffset), a, n());
    }

    @Override
    public k a(u result, x sources) {
        return new G(f(), g(), sources, a, n());
    }
}
