/*
 * Byte constant stored sign-extended to 32 bits, so byte -1 becomes bits -1 and prints as "-1";
 * only the factory creates one.
 */
package com.android.dx.d.c;

/**
 * Constant of type {@code byte}.
 */
public final class h extends q {
    public static h a(byte value) {
        return new h(value);
    }

    private h(int bits) {
        super(bits);
    }

    @Override
    public String toString() {
        return z$k.O("") + e() + z$k.O("");
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.n;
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
