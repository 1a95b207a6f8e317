package com.android.dx.b.b;

import java.util.ArrayList;

/** Payload of an array fill: the values, placed after the instruction ({@code user}) that refers to it. */
public final class a_2 extends M {
    private final h a;

    private final ArrayList b;

    private final com.android.dx.d.c.a_2 c;

    public a_2(com.android.dx.d.b.E position, h user, ArrayList values, com.android.dx.d.c.a_2 arrayType) {
        super(position, com.android.dx.d.b.x.a);
        if (user == null || values == null || arrayType == null) {
            throw new NullPointerException();
        }
        this.a = user;
        this.b = values;
        this.c = arrayType;
    }

    @Override
    public int a() {
        throw new UnsupportedOperationException("the element width comes from the project's hidden calls");
    }

    @Override
    public void a(com.android.dx.f.a_2 out) {
        throw new UnsupportedOperationException("the payload's writing goes through the project's hidden calls");
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new a_2(k(), a, b, c);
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
