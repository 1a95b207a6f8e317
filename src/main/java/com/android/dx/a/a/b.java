package com.android.dx.a.a;

/** A code attribute: the attribute whose own attribute list holds the debug tables read by the method translator. */
public abstract class b extends com.android.dx.payload.s {
    protected b(String name) {
        super(name);
    }
}
