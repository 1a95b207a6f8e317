package com.android.dx.collect;

/**
 * Base of the objects that start out mutable and can be made immutable, once.
 */
public class Base {
    private boolean mutable;

    public Base() {
        this(true);
    }

    public Base(boolean mutable) {
        this.mutable = mutable;
    }

    /** Makes this instance immutable. */
    public void setImmutable() {
        mutable = false;
    }

    public final boolean isImmutable() {
        return !mutable;
    }

    public final boolean isMutable() {
        return mutable;
    }

    /** Throws if this instance is immutable. */
    protected final void throwIfImmutable() {
        if (!mutable) {
            throw new IllegalStateException(MessageText.resolve(""));
        }
    }

    /** Throws if this instance is still mutable. */
    protected final void throwIfMutable() {
        if (mutable) {
            throw new IllegalStateException(MessageText.resolve(""));
        }
    }
}
