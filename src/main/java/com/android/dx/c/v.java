package com.android.dx.c;

/**
 * A class definition together with the dex file it belongs to.
 */
public final class v {
    /** {@code non-null;} the dex file */
    private final com.android.a.i a;

    /** {@code non-null;} the class definition */
    private final com.android.a.e b;

    public v(com.android.a.i dex, com.android.a.e classDef) {
        this.a = dex;
        this.b = classDef;
    }

    public com.android.a.i a() {
        return a;
    }

    public com.android.a.e b() {
        return b;
    }
}
