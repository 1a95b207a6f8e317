package com.android.dx.f;

/**
 * Base of the objects that start out mutable and can be made immutable, once.
 */
public class v {
    private boolean a;

    public v() {
        this(true);
    }

    public v(boolean mutable) {
        this.a = mutable;
    }

    /** Makes this instance immutable. */
    public void c_() {
        this.a = false;
    }

    /** @return whether this instance is immutable */
    public final boolean l() {
        return !this.a;
    }

    /** @return whether this instance is still mutable */
    public final boolean n() {
        return this.a;
    }

    /** Throws if this instance is immutable. */
    protected final void m() {
        if (!this.a) {
            throw new IllegalStateException(b$q.l(""));
        }
    }

    /** Throws if this instance is still mutable. */
    protected final void o() {
        if (this.a) {
            throw new IllegalStateException(b$q.l(""));
        }
    }
}
