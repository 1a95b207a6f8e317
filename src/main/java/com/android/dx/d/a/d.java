package com.android.dx.d.a;

/**
 * A list of annotation sets, one per parameter of a method.
 */
public final class d extends com.android.dx.f.k {
    /** non-null; the empty list */
    public static final d a = new d(0);

    public d(int size) {
        super(size);
    }

    /** @return non-null; the set at the given index */
    public c a(int index) {
        return (c) f(index);
    }

    /** Sets the set at the given index. */
    public void a(int index, c annotations) {
        a(index, (Object) annotations);
    }
}
