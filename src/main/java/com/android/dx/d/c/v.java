package com.android.dx.d.c;

/**
 * Constant that refers to a method.
 */
public final class v extends f {
    public v(z definingClass, w nat) {
        super(definingClass, nat);
    }

    @Override
    public String h() {
        return a$d.a("");
    }
}
