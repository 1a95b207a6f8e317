package com.android.dx.b.c;

import java.util.ArrayList;
import java.util.Collection;

/** A section of items of several kinds and sizes ({@link T}), ordered as its {@link S} says. */
public final class P extends X {
    private final ArrayList<T> a;

    private final S b;

    public P(String name, v file, int alignment, S sortType) {
        super(name, file, alignment);
        this.a = new ArrayList<T>(100);
        this.b = sortType;
    }

    @Override
    public Collection<? extends H> a() {
        return a;
    }

    @Override
    protected void b() {
        // the items are placed when they are added
    }
}
