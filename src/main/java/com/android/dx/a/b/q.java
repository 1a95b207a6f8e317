package com.android.dx.a.b;

/**
 * The local variables of a method.
 */
public final class q extends com.android.dx.f.k {
    /** non-null; the empty list */
    public static final q a = new q(0);

    /**
     * @param count the number of entries
     */
    public q(int count) {
        super(count);
    }
}
