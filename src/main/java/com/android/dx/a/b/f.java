package com.android.dx.a.b;

/**
 * An entry of a {@link e}: a range of code, the handler for it and the type it catches.
 */
public final class f {
    /** the start of the range, inclusive */
    private final int a;

    /** the end of the range, exclusive */
    private final int b;

    /** the offset of the handler */
    private final int c;

    /** non-null; the type caught */
    private final com.android.dx.d.c.z d;

    public f(int start, int end, int handler, com.android.dx.d.c.z type) {
        this.a = start;
        this.b = end;
        this.c = handler;
        this.d = type;
    }
}
