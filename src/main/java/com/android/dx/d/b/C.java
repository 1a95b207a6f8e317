package com.android.dx.d.b;

/**
 * A method in register form: its blocks and the label of the first one.
 */
public final class C {
    private final d a;
    private final int b;

    public C(d blocks, int firstLabel) {
        if (blocks == null) {
            throw new NullPointerException(t$l.p(""));
        }
        if (firstLabel < 0) {
            throw new IllegalArgumentException(t$l.p(""));
        }
        this.a = blocks;
        this.b = firstLabel;
    }

    /** @return non-null; the blocks */
    public d a() {
        return a;
    }

    /** @return the label of the first block */
    public int b() {
        return b;
    }
}
