package com.android.dx.a.d;

/**
 * The attribute factory that the readers of class files use by default.
 */
public class p extends b {
    /** non-null; the shared instance */
    public static final p f = new p();
}
