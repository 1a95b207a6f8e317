package com.android.dx.b.c;

/** Item for one annotation set (made by {@link d}). Its kind letter is one that no other item uses: the project's own is hidden. */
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

    @Override
    public void a(v file) {
        throw new UnsupportedOperationException("the item's contents are added through the project's hidden calls");
    }

    @Override
    public String b() {
        return i();
    }

    @Override
    protected void a_(v file, com.android.dx.f.a_2 out) {
        throw new UnsupportedOperationException("the item is written through the project's hidden calls");
    }
}
