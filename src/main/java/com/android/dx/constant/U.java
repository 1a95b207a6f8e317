package com.android.dx.constant;

import com.android.dx.b.c.v;

/**
 * Parameter entry of an annotations directory: a method together with the
 * annotations of its parameters, kept for the given file.
 */
public final class U {
    /** {@code non-null;} the method whose parameters are annotated */
    final com.android.dx.d.c.v a;

    /** {@code non-null;} the parameters' annotations */
    final com.android.dx.d.a.d b;

    /** {@code non-null;} the file the entry is written to */
    final v c;

    /**
     * Constructs an instance.
     *
     * @param method {@code non-null;} the method
     * @param annotations {@code non-null;} the parameters' annotations
     * @param writer {@code non-null;} the file the entry is written to
     */
    public U(com.android.dx.d.c.v method, com.android.dx.d.a.d annotations, v writer) {
        if (method == null) {
            throw new NullPointerException(j$r.G(""));
        }
        if (annotations == null) {
            throw new NullPointerException(j$r.G(""));
        }
        this.a = method;
        this.b = annotations;
        this.c = writer;
    }
}
