package com.android.dx.d.b;

/**
 * The translation advice for dex code: registers fit in 4 bits, a literal in 16 bits.
 */
public final class h implements I {
    /** non-null; the one instance */
    public static final h a = new h();

    private h() {
    }

    @Override
    public boolean a(B opcode, u sourceA, u sourceB) {
        if (sourceB == null || !(sourceB.h() instanceof com.android.dx.d.c.q)) {
            return false;
        }
        int value = ((com.android.dx.d.c.q) sourceB.h()).j();
        return value == (short) value;
    }

    @Override
    public int a() {
        return 16;
    }
}
