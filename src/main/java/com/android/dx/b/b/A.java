package com.android.dx.b.b;

/**
 * Collects the instructions of one method (see {@link z#a()}) together with
 * the sizes it was made with: the dex options, register count, parameter
 * size and number of extra positions.
 */
public final class A {
    private final com.android.dx.b.a_2 a;

    private final int b;

    private final int c;

    private final int d;

    public A(com.android.dx.b.a_2 context, int regCount, int paramSize, int extraPositions) {
        this.a = context;
        this.b = regCount;
        this.c = paramSize;
        this.d = extraPositions;
    }
}
