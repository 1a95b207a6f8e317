package com.android.dx.a.a;

/** An attribute found in a code attribute's list, merged with the others when invoke payloads are collected. */
public abstract class j extends com.android.dx.payload.s {
    protected j(String name) {
        super(name);
    }
}
