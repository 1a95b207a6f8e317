package com.android.dx.constant;

import com.android.dx.collect.AnnotatedOutput;

/** Encoder of constant values into a file's output. */
public final class ValueEncoder {
    /** {@code non-null;} the file the values belong to */
    private final DexWriter file;

    /** {@code non-null;} where the values are written */
    private final AnnotatedOutput out;

    public ValueEncoder(DexWriter file, AnnotatedOutput out) {
        if (file == null) {
            throw new NullPointerException(j$r.G(""));
        }
        if (out == null) {
            throw new NullPointerException(j$r.G(""));
        }
        this.file = file;
        this.out = out;
    }
}
