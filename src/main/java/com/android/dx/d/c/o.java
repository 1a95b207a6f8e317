package com.android.dx.d.c;

/**
 * Constant that refers to an interface method.
 */
public final class o extends f {
    public o(z definingClass, w nat) {
        super(definingClass, nat);
    }

    @Override
    public String h() {
        return a$d.a("");
    }
}
