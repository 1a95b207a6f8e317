package com.android.dx.d.c;

/**
 * Base class of the constants that refer to a member: its defining class and its name and type.
 */
public abstract class u extends B {
    private final z a;
    private final w b;

    u(z definingClass, w nat) {
        if (definingClass == null) {
            throw new NullPointerException(a$d.a(""));
        }
        if (nat == null) {
            throw new NullPointerException(a$d.a(""));
        }
        this.a = definingClass;
        this.b = nat;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        u ref = (u) other;
        return a.equals(ref.a) && b.equals(ref.b);
    }

    @Override
    public final int hashCode() {
        return a.hashCode() * 31 ^ b.hashCode();
    }

    @Override
    protected int b(a_2 other) {
        u ref = (u) other;
        int cmp = a.compareTo(ref.a);
        if (cmp != 0) {
            return cmp;
        }
        return b.a().compareTo(ref.b.a());
    }

    @Override
    public final String toString() {
        return h() + '{' + e() + '}';
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final String e() {
        return a.e() + '.' + b.e();
    }

    /** @return non-null; the class that defines the member */
    public final z m() {
        return a;
    }

    /** @return non-null; the name and type of the member */
    public final w n() {
        return b;
    }
}
