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

    /**
     * Size in code units of the dex format's fill-array-data payload: the ident, the element
     * width and the 32-bit element count (four units), then the elements' bytes rounded up
     * to whole units.
     */
    @Override
    public int a() {
        return 4 + (b.size() * c() + 1) / 2;
    }

    /** Writes the payload in the dex format's order: ident 0x0300, element width, count, elements, padding. */
    @Override
    public void a(com.android.dx.f.a_2 out) {
        int width = c();
        int count = b.size();
        out.b(0x0300);
        out.b(width);
        out.c(count);
        for (int index = 0; index < count; index++) {
            Object value = b.get(index);
            long bits = value instanceof com.android.dx.d.c.r
                    ? ((com.android.dx.d.c.r) value).k() : ((com.android.dx.d.c.q) value).j();
            switch (width) {
                case 1:
                    out.e((int) bits);
                    break;
                case 2:
                    out.b((int) bits);
                    break;
                case 4:
                    out.c((int) bits);
                    break;
                default:
                    out.c((int) bits);
                    out.c((int) (bits >>> 32));
                    break;
            }
        }
        if ((count * width) % 2 != 0) {
            out.e(0);
        }
    }

    /** Gets the width in bytes of one element: the size of the array type's component type. */
    private int c() {
        com.android.dx.d.d.c component = ((com.android.dx.d.c.z) c).i().v();
        switch (component.c()) {
            case com.android.dx.d.d.c.b:
            case com.android.dx.d.d.c.c_3:
                return 1;
            case com.android.dx.d.d.c.d_2:
            case com.android.dx.d.d.c.i:
                return 2;
            case com.android.dx.d.d.c.f:
            case com.android.dx.d.d.c.g:
                return 4;
            case com.android.dx.d.d.c.e:
            case com.android.dx.d.d.c.h:
                return 8;
            default:
                throw new IllegalArgumentException(n$J.a("") + c);
        }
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
