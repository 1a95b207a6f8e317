package com.android.dx.analysis.flow;

/**
 * The local variable slots of several paths through the code that meet, kept apart.
 */
public final class TypeSet extends Node {
    public TypeSet(boolean mutable) {
        super(mutable);
    }
}
