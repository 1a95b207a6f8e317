package com.android.dx.f;

/**
 * Growable list of {@code int}s.
 */
public final class p extends v {
    /** The empty, immutable list. */
    public static final p a = new p(0);

    static {
        a.c_();
    }

    private int[] b;
    private int c;

    public p() {
        this(4);
    }

    public p(int initialCapacity) {
        super(true);
        this.b = new int[initialCapacity];
        this.c = 0;
    }

    /** @return the number of elements */
    public int b() {
        return c;
    }

    /**
     * @param n which element
     * @return the element at {@code n}
     */
    public int a(int n) {
        if (n >= c) {
            throw new IndexOutOfBoundsException(y$d.B(""));
        }
        return b[n];
    }
}
