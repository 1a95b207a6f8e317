/*
 * Int constant whose stored bits are the value itself; equality, hash and ordering come from the
 * 32-bit base, and only the factory creates one.
 */
package com.android.dx.d.c;

/**
 * Constant of type {@code int}.
 */
public final class n extends q {
    public static n a(int value) {
        return new n(value);
    }

    private n(int bits) {
        super(bits);
    }

    @Override
    public String toString() {
        return z$k.O("") + e() + z$k.O("");
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.r;
    }

    @Override
    public String h() {
        return a$d.a("");
    }

    @Override
    public String e() {
        return Integer.toString(j());
    }
}
