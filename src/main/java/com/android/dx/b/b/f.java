package com.android.dx.b.b;

/** Catch table of a method: a list of ranges ({@link g}). */
public final class f extends com.android.dx.f.k {
    public static final f a = new f(0);

    public f(int size) {
        super(size);
    }
}
