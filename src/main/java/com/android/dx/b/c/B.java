package com.android.dx.b.c;

/** Item of the call-site section ({@link C}) for one call-site constant. Its kind letter is one that no other item uses: the project's own is hidden. */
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
        throw new UnsupportedOperationException("the item's size comes from the project's hidden calls");
    }

    @Override
    public void a(v file) {
        throw new UnsupportedOperationException("the item's contents are added through the project's hidden calls");
    }

    @Override
    public void a(v file, com.android.dx.f.a_2 out) {
        throw new UnsupportedOperationException("the item is written through the project's hidden calls");
    }
}
