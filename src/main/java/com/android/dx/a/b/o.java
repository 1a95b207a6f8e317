package com.android.dx.a.b;

/**
 * The line numbers of a method.
 */
public final class o extends com.android.dx.f.k {
    /** non-null; the empty list */
    public static final o a = new o(0);

    /**
     * @param count the number of entries
     */
    public o(int count) {
        super(count);
    }
}
