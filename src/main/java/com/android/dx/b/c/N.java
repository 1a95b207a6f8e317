package com.android.dx.b.c;

/**
 * Item of the section {@link O} for one method reference: the dex file's method id item
 * (class index and prototype index, 16 bits each, then the name's string index, 32 bits).
 * {@link v} lists {@link O} where the dex format puts the method ids. Its kind letter is one
 * that no other item uses: the project's own is hidden.
 */
public final class N extends G {
    private final com.android.dx.d.c.f a;

    public N(com.android.dx.d.c.f handle) {
        if (handle == null) {
            throw new NullPointerException();
        }
        this.a = handle;
    }

    @Override
    public I a() {
        return I.e;
    }

    @Override
    public int d_() {
        return 8;
    }

    /** Adds the defining class, the prototype and the name to the file's type, prototype and string ids. */
    @Override
    public void a(v file) {
        file.k().a(a.m());
        file.l().a(a.i());
        file.h().a(a.n().a());
    }

    @Override
    public void a(v file, com.android.dx.f.a_2 out) {
        out.b(file.k().b(a.m()));
        out.b(file.l().b(a.i()));
        out.c(file.h().b(a.n().a()));
    }
}
