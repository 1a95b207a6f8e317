package com.android.dx.a.a;

/** An attribute found in a code attribute's list, read when switch payloads are collected. */
public abstract class h extends com.android.dx.payload.s {
    protected h(String name) {
        super(name);
    }
}
