package com.android.dx.b.b;

/** Label: an address in the instruction list that others refer to. */
public final class h extends N {
    /** whether the label binds closely to the instruction after it */
    private final boolean a;

    public h(com.android.dx.d.b.E position) {
        this(position, false);
    }

    public h(com.android.dx.d.b.E position, boolean bindsClosely) {
        super(position);
        this.a = bindsClosely;
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new h(k(), a);
    }

    /** Tells whether the label binds closely to the instruction after it. */
    public boolean c() {
        return a;
    }

    @Override
    protected String b() {
        return null;
    }

    @Override
    protected String a(boolean verbose) {
        return o();
    }
}
