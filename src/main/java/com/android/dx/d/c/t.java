/*
 * Long constant holding its value as 64 bits; the base marks it two words wide, and only the
 * factory creates one.
 */
package com.android.dx.d.c;

/**
 * Constant of type {@code long}.
 */
public final class t extends r {
    public static t a(long value) {
        return new t(value);
    }

    private t(long bits) {
        super(bits);
    }

    @Override
    public String toString() {
        return z$k.O("") + e() + z$k.O("");
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.s;
    }

    @Override
    public String h() {
        return a$d.a("");
    }

    @Override
    public String e() {
        return Long.toString(k());
    }
}
