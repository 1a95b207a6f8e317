package com.android.dx.b.c;

import java.util.Collection;

/** A section of a dex file: a name, the file it belongs to, an alignment and, once placed, its offset. */
public abstract class X {
    private final String a;

    private final v b;

    private final int c;

    private int d;

    private boolean e;

    public X(String name, v file, int alignment) {
        if (file == null) {
            throw new NullPointerException();
        }
        if (alignment <= 0 || (alignment & (alignment - 1)) != 0) {
            throw new IllegalArgumentException();
        }
        this.a = name;
        this.b = file;
        this.c = alignment;
        this.d = -1;
        this.e = false;
    }

    /** Gets the items of this section. */
    public abstract Collection<? extends H> a();

    /** Does the work of preparing this section for writing. */
    protected abstract void b();




    /** Gets the offset of this section in the file; it must have been set. */
    public final int h() {
        if (d < 0) {
            throw new RuntimeException();
        }
        return d;
    }

    /** Sets the offset of this section, aligned up; returns the aligned offset. */
    public final int b(int offset) {
        if (offset < 0) {
            throw new IllegalArgumentException();
        }
        if (d >= 0) {
            throw new RuntimeException();
        }
        int mask = c - 1;
        offset = (offset + mask) & ~mask;
        d = offset;
        return offset;
    }

    /** Prepares this section for writing, once. */
    public final void i() {
        k();
        b();
        e = true;
    }

    /** Throws if this section has not been prepared. */
    protected final void j() {
        if (!e) {
            throw new RuntimeException();
        }
    }

    /** Throws if this section has been prepared. */
    protected final void k() {
        if (e) {
            throw new RuntimeException();
        }
    }
}
