package com.android.dx.constant;

import com.android.dx.collect.AnnotatedOutput;

/** Base class of the items of a dex file. */
public abstract class Constant {
    /** Gets the kind of this item. */
    public abstract ConstType getType();

    /** Gets the size of this item as written, in bytes. */
    public abstract int getWidth();

    /** Adds the items this one refers to into the given file. */
    public abstract void writeTo(DexWriter file);

    /** Writes this item to the given output. */
    public abstract void writeTo(DexWriter file, AnnotatedOutput out);
}
