/*
 * One shared null constant: every instance equals every other, any two compare as 0, and the hash
 * is that of the type it reports.
 */
package com.android.dx.d.c;

/**
 * The constant {@code null}, of the known-null type.
 */
public final class p extends s {
    /** non-null; the one instance */
    public static final p a = new p();

    private p() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof p;
    }

    @Override
    public int hashCode() {
        return a().hashCode();
    }

    @Override
    protected int b(a_2 other) {
        // The base ordering calls this only for two instances of this class, and all of them are
        // equal.
        return 0;
    }

    @Override
    public String toString() {
        return z$k.O("");
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.v;
    }

    @Override
    public String h() {
        return a$d.a("");
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public String e() {
        return u$t.s("");
    }
}
