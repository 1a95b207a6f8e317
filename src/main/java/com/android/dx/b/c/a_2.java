package com.android.dx.b.c;

/** Item for one annotation of an annotation set (made by {@link d}, the set). Its kind letter is one that no other item uses: the project's own is hidden. */
public final class a_2 extends T {
    private final com.android.dx.d.a.a_2 a;

    public a_2(com.android.dx.d.a.a_2 set, v file) {
        super(4, -1);
        if (set == null || file == null) {
            throw new NullPointerException();
        }
        this.a = set;
    }

    @Override
    public I a() {
        return I.j;
    }

    /** Adds the annotation's type, element names and values to the file (as {@code constant.ai} does for any annotation). */
    @Override
    public void a(v file) {
        com.android.dx.constant.ai.a(file, a);
    }

    @Override
    public String b() {
        return i();
    }

    @Override
    protected void a_(v file, com.android.dx.f.a_2 out) {
        // the visibility byte of d.a.b's constants and the encoded width are not in the project's files
        throw new UnsupportedOperationException(Y$G.I(""));
    }
}
