package com.android.dx.d.b;

/**
 * An instruction that may throw: it carries the list of the types it catches.
 */
public final class H extends k {
    private final com.android.dx.d.d.e a;

    public H(B opcode, E position, x sources, com.android.dx.d.d.e catches) {
        super(opcode, position, null, sources);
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
        return new H(f(), g(), j(), a.a(type));
    }

    @Override
    public k a(int newOffset) {
        return new H(f(), g(), j().c(newOffset), a);
    }

    @Override
    public k a(u result, x sources) {
        return new H(f(), g(), sources, a);
    }
}
