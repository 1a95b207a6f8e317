package com.android.dx.analysis.flow;

/**
 * The local variable slots of a {@link LocalState}.
 */
public abstract class Node extends com.android.dx.collect.Base {
    protected Node(boolean mutable) {
        super(mutable);
    }
}
