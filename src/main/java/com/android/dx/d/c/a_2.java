package com.android.dx.d.c;

/**
 * Base class of the constants.
 */
public abstract class a_2 implements com.android.dx.f.y, Comparable {
    /** @return whether the constant takes two words (long, double) */
    public abstract boolean g();

    /** @return non-null; the name of the kind of constant */
    public abstract String h();

    /**
     * Compares with another constant of the same class.
     *
     * @param other non-null; a constant of the same class as this one
     */
    protected abstract int b(a_2 other);

    /**
     * Orders constants first by their class, then by {@link #b(a_2)}.
     */
    @Override
    public final int compareTo(Object other) {
        a_2 cst = (a_2) other;
        Class<?> thisClass = getClass();
        Class<?> otherClass = cst.getClass();
        if (thisClass != otherClass) {
            return thisClass.getName().compareTo(otherClass.getName());
        }
        return b(cst);
    }
}
