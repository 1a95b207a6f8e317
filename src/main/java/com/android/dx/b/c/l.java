package com.android.dx.b.c;

/** Code of one method (made by {@link z}) with its owner, whether it is static, and its throws list. Its kind letter is one that no other item uses: the project's own is hidden. */
public final class l extends T {
    private final com.android.dx.d.c.v a;

    private final com.android.dx.b.b.j b;

    private final boolean c;

    private final com.android.dx.d.d.e d;

    public l(com.android.dx.d.c.v owner, com.android.dx.b.b.j code, boolean isStatic, com.android.dx.d.d.e throwsList) {
        super(4, -1);
        if (owner == null || code == null || throwsList == null) {
            throw new NullPointerException();
        }
        this.a = owner;
        this.b = code;
        this.c = isStatic;
        this.d = throwsList;
    }

    @Override
    public I a() {
        return I.g;
    }

    @Override
    public void a(v file) {
        // the method's code (b.b.j) has no members in the project's files
        throw new UnsupportedOperationException(Y$G.I(""));
    }

    @Override
    public String b() {
        return i();
    }

    @Override
    protected void a_(v file, com.android.dx.f.a_2 out) {
        // the method's code (b.b.j) has no members in the project's files
        throw new UnsupportedOperationException(Y$G.I(""));
    }
}
