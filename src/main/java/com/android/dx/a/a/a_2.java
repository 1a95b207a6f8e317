package com.android.dx.a.a;

/** A member attribute whose contents the attribute reader pairs with the member in a list. */
public abstract class a_2 extends com.android.dx.payload.s {
    protected a_2(String name) {
        super(name);
    }
}
