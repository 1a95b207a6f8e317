package com.android.dx.d.c;

/**
 * Base class of the constants that have a type.
 */
public abstract class B extends a_2 implements com.android.dx.d.d.d {
    @Override
    public final com.android.dx.d.d.d b() {
        return this;
    }

    @Override
    public final int c() {
        return a().c();
    }

    @Override
    public final int d() {
        return a().d();
    }

    @Override
    public final boolean f() {
        return true;
    }
}
