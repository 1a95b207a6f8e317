package com.android.dx.d.c;

/**
 * Constant that refers to a field.
 */
public final class l extends u {
    public l(z definingClass, w nat) {
        super(definingClass, nat);
    }

    @Override
    public String h() {
        return a$d.a("");
    }

    /** @return non-null; the type of the field */
    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.a(n().b().j());
    }
}
