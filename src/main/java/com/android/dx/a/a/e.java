package com.android.dx.a.a;

/** A class attribute naming an owner type and, optionally, a member pair. */
public abstract class e extends com.android.dx.payload.s {
    protected e(String name) {
        super(name);
    }
}
