package com.android.dx.b.b;

/** List of the handlers of one range: each a caught type and a handler address. */
public final class d extends com.android.dx.f.k {
    public static final d a = new d(0);

    public d(int size) {
        super(size);
    }
}
