package com.android.dx.b.b;

/**
 * Payload of a switch: the case keys and their target labels, placed after
 * the switch instruction ({@code user}) that refers to it. Written in the
 * sparse form: two header units, then a 32-bit key and a 32-bit target per case.
 */
public final class K extends M {
    private final h a;

    private final com.android.dx.f.p b;

    private final h[] c;

    public K(com.android.dx.d.b.E position, h user, com.android.dx.f.p cases, h[] targets) {
        super(position, com.android.dx.d.b.x.a);
        if (user == null || cases == null || targets == null) {
            throw new NullPointerException();
        }
        this.a = user;
        this.b = cases;
        this.c = targets;
    }

    @Override
    public int a() {
        return 2 + c.length * 4;
    }

    @Override
    public void a(com.android.dx.f.a_2 out) {
        int base = a.i();
        out.b(0x0200);
        out.b(c.length);
        for (int i = 0; i < c.length; i++) {
            out.c(b.a(i));
        }
        for (int i = 0; i < c.length; i++) {
            out.c(c[i].i() - base);
        }
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new K(k(), a, b, c);
    }

    @Override
    protected String b() {
        return null;
    }

    @Override
    protected String a(boolean verbose) {
        return null;
    }
}
