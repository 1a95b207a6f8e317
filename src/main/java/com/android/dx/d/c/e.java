package com.android.dx.d.c;

/**
 * The list of constants of an array constant.
 */
public final class e extends com.android.dx.f.k {
    public e(int size) {
        super(size);
    }

    /** @return non-null; the constant at the given index */
    public a_2 a(int index) {
        return (a_2) f(index);
    }

    /** Sets the constant at the given index. */
    public void a(int index, a_2 value) {
        a(index, (Object) value);
    }
}
