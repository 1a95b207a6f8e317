package com.android.dx.d.c;

/**
 * Constant that refers to an enum value, by the field that holds it.
 */
public final class k extends B {
    private final l a;

    public k(l field) {
        if (field == null) {
            throw new NullPointerException(a$d.a(""));
        }
        this.a = field;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof k) && a.equals(((k) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    protected int b(a_2 other) {
        return a.b(((k) other).a);
    }

    @Override
    public String toString() {
        return z$k.O("") + e() + z$k.O("");
    }

    /** @return non-null; the type of the enum value */
    @Override
    public com.android.dx.d.d.c a() {
        return a.m().i();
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
        return a.e();
    }

    /** @return non-null; the field that holds the value */
    public l i() {
        return a;
    }
}
