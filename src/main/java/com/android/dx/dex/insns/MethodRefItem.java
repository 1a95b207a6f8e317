package com.android.dx.dex.insns;


/** Marker that records a block's frame of local values at a source position. */
public final class MethodRefItem {
    private final com.android.dx.d.b.E position;
    private final com.android.dx.d.b.A frame;

    public MethodRefItem(com.android.dx.d.b.E position, com.android.dx.d.b.A frame) {
        this.position = position;
        this.frame = frame;
    }
}
