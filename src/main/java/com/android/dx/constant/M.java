package com.android.dx.constant;

import com.android.dx.b.c.d;

/**
 * Method entry of an annotations directory: a method together with the
 * annotation set item that belongs to it.
 */
public final class M {
    /** {@code non-null;} the annotated method */
    final com.android.dx.d.c.v a;

    /** {@code non-null;} the method's annotation set item */
    d b;

    /**
     * Constructs an instance.
     *
     * @param method {@code non-null;} the annotated method
     * @param annotations {@code non-null;} its annotation set item
     */
    public M(com.android.dx.d.c.v method, d annotations) {
        if (method == null) {
            throw new NullPointerException(j$r.G(""));
        }
        if (annotations == null) {
            throw new NullPointerException(j$r.G(""));
        }
        this.a = method;
        this.b = annotations;
    }
}
