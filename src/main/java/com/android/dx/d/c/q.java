package com.android.dx.d.c;

/**
 * Base class of the literals that take 32 bits.
 */
public abstract class q extends s {
    private final int a;

    q(int bits) {
        this.a = bits;
    }

    @Override
    public final boolean equals(Object other) {
        return (other != null) && (getClass() == other.getClass()) && a == ((q) other).a;
    }

    @Override
    public final int hashCode() {
        return a;
    }

    @Override
    protected int b(a_2 other) {
        int otherBits = ((q) other).a;
        return Integer.compare(a, otherBits);
    }

    @Override
    public final boolean g() {
        return false;
    }




    /** @return the bits of the value */
    public final int j() {
        return a;
    }
}
