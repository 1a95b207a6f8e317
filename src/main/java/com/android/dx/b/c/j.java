package com.android.dx.b.c;

/** Item of the class-definition section ({@link k}). Its kind letter is one that no other item uses: the project's own is hidden. */
public final class j extends G {

    @Override
    public I a() {
        return I.f;
    }

    @Override
    public int d_() {
        return 32;
    }

    @Override
    public void a(v file) {
        // the class-def item's fields are not in the project's files
        throw new UnsupportedOperationException(Y$G.I(""));
    }

    @Override
    public void a(v file, com.android.dx.f.a_2 out) {
        // the class-def item's fields are not in the project's files
        throw new UnsupportedOperationException(Y$G.I(""));
    }
}
