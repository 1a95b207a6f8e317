package com.android.dx.b.b;

/** Moves placed before an instruction whose registers don't fit its format (made by {@link l#b}). */
public final class q extends M {
    public q(com.android.dx.d.b.E position, com.android.dx.d.b.x registers) {
        super(position, registers);
    }

    @Override
    public int a() {
        throw new UnsupportedOperationException("the moves' sizes come from the project's hidden calls");
    }

    @Override
    public void a(com.android.dx.f.a_2 out) {
        throw new UnsupportedOperationException("the moves' writing goes through the project's hidden calls");
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new q(k(), registers);
    }

    @Override
    protected String b() {
        return null;
    }

    @Override
    protected String a(boolean verbose) {
        return null;
    }
}
