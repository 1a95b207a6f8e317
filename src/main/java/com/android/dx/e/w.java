package com.android.dx.e;

/** Result of {@link v}: the local variable data found for the blocks of a method. */
public class w {
    /** {@code non-null;} the method the data is about */
    private final Q a;

    public w(Q method) {
        if (method == null) {
            throw new NullPointerException();
        }
        this.a = method;
    }
}
