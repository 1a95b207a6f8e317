/*
 * Boolean constant stored as the 32-bit value 1 or 0, made only through the factory; its text is
 * derived back from that stored value.
 */
package com.android.dx.d.c;

/**
 * Constant of type {@code boolean}.
 */
public final class g extends q {
    public static g a(boolean value) {
        return new g((value ? 1 : 0));
    }

    private g(int bits) {
        super(bits);
    }

    @Override
    public String toString() {
        return z$k.O("") + e() + z$k.O("");
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.m;
    }

    @Override
    public String h() {
        return a$d.a("");
    }

    @Override
    public String e() {
        return Boolean.toString(j() != 0);
    }
}
