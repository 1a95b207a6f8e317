package com.android.dx.callsite2;

/**
 * Base of the constants.
 */
public abstract class Constant implements Comparable<Object> {
    /** @return whether this constant is a literal value (not a reference) */
    public abstract boolean isLiteral();

    /** @return the name of this kind of constant */
    public abstract String getTypeName();

    /** @return the human-oriented text form of this constant */
    public abstract String getDescription();

    /**
     * Compares with another constant of the same class.
     */
    protected abstract int compareTo(Constant other);

    /**
     * Orders constants by class first, then by {@link #compareTo(Constant)}.
     */
    @Override
    public final int compareTo(Object other) {
        Constant o = (Constant) other;
        if (getClass() != o.getClass()) {
            return getClass().getName().compareTo(o.getClass().getName());
        }
        return compareTo(o);
    }
}
