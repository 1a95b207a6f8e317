package com.android.dx.b.b;

/** One range of a {@link f}: start and end address and the handlers ({@link d}) that cover it. */
public final class g {
    private final int a;

    private final int b;

    private final d c;

    public g(int start, int end, d handlers) {
        this.a = start;
        this.b = end;
        this.c = handlers;
    }
}
