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
        return "int{" + e() + "}";
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.r;
    }

    @Override
    public String h() {
        return "int";
    }

    @Override
    public String e() {
        return Integer.toString(j());
    }
}
