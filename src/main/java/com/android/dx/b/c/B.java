package com.android.dx.b.c;

/**
 * Item of the section {@link C} for one field reference: the dex file's field id item
 * (class index and field type index, 16 bits each, then the name's string index, 32 bits).
 * {@link v} lists {@link C} where the dex format puts the field ids. Its kind letter is one
 * that no other item uses: the project's own is hidden.
 */
public final class B extends G {
    private final com.android.dx.d.c.l a;

    public B(com.android.dx.d.c.l ref) {
        if (ref == null) {
            throw new NullPointerException();
        }
        this.a = ref;
    }

    @Override
    public I a() {
        return I.a;
    }

    @Override
    public int d_() {
        return 8;
    }

    /** Adds the defining class, the field's type and its name to the file's type and string ids. */
    @Override
    public void a(v file) {
        file.k().a(a.m());
        file.k().a(a.a());
        file.h().a(a.n().a());
    }

    @Override
    public void a(v file, com.android.dx.f.a_2 out) {
        out.b(file.k().b(a.m()));
        out.b(file.k().b(a.a()));
        out.c(file.h().b(a.n().a()));
    }
}
