package com.android.dx.d.c;

/**
 * Base class of the literals that take 64 bits.
 */
public abstract class r extends s {
    private final long a;

    r(long bits) {
        this.a = bits;
    }

    @Override
    public final boolean equals(Object other) {
        return (other != null) && (getClass() == other.getClass()) && a == ((r) other).a;
    }

    @Override
    public final int hashCode() {
        return (int) a ^ (int) (a >> 32);
    }

    @Override
    protected int b(a_2 other) {
        long otherBits = ((r) other).a;
        return Long.compare(a, otherBits);
    }

    @Override
    public final boolean g() {
        return true;
    }




    /** @return the bits of the value */
    public final long k() {
        return a;
    }
}
