package com.android.dx.b.c;

import java.util.ArrayList;
import java.util.Collection;

/** The header section of a dex file. */
public final class E extends X {
    private final ArrayList<H> a;

    public E(v file) {
        super(null, file, 4);
        this.a = new ArrayList<H>(1);
    }

    @Override
    public Collection<? extends H> a() {
        return a;
    }

    @Override
    protected void b() {
        // nothing to prepare
    }
}
