package com.android.dx.a.a;

/** A member attribute that the attribute reader turns into a type list. */
public abstract class f extends com.android.dx.payload.s {
    protected f(String name) {
        super(name);
    }
}
