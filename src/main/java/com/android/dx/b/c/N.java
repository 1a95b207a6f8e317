package com.android.dx.b.c;

/** Item of the method-handle section ({@link O}) for one method-handle constant. Its kind letter is one that no other item uses: the project's own is hidden. */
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
