package com.android.dx.a.a;

/** An attribute found in a code attribute's list, read when invoke payloads are collected. */
public abstract class i extends com.android.dx.payload.s {
    protected i(String name) {
        super(name);
    }
}
