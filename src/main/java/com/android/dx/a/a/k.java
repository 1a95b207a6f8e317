package com.android.dx.a.a;

/** A class attribute that the attribute reader combines with a second one into an annotation set. */
public abstract class k extends com.android.dx.payload.s {
    protected k(String name) {
        super(name);
    }
}
