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
        return 0x4466757a;
    }

    @Override
    protected int b(a_2 other) {
        return 0;
    }

    @Override
    public String toString() {
        return "known-null";
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.v;
    }

    @Override
    public String h() {
        return "known-null";
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public String e() {
        return "null";
    }
}
