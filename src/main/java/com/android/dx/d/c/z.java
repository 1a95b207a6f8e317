package com.android.dx.d.c;

/**
 * Constant that names a type (a class constant).
 */
public final class z extends B {
    /**
     * non-null; the catch-all: the constant of {@code java.lang.Object}, the first class type of
     * {@code d.d.c} (its sixth, {@code C}, is the string type, see {@code y.a()})
     */
    public static final z a_3 = new z(com.android.dx.d.d.c.x);

    private final com.android.dx.d.d.c a;

    public z(com.android.dx.d.d.c type) {
        if (type == null) {
            throw new NullPointerException(a$d.a(""));
        }
        this.a = type;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof z) && a == ((z) other).a;
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    protected int b(a_2 other) {
        return a.compareTo(((z) other).a);
    }

    @Override
    public String toString() {
        return z$k.O("") + e() + z$k.O("");
    }

    /** @return non-null; the type of the constant itself: the class type */
    @Override
    public com.android.dx.d.d.c a() {
        return (com.android.dx.d.d.c) com.android.dx.code.type.TypeDescriptor.CLASS;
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

    /** @return non-null; the type that this constant names */
    public com.android.dx.d.d.c i() {
        return a;
    }
}
