package com.android.dx.b.b;

/** One entry of a local variable list: an address, a {@link t} kind and the register it is about. */
public final class u {
    private final int a;

    private final t b;

    private final com.android.dx.d.b.u c;

    public u(int address, t kind, com.android.dx.d.b.u member) {
        if (address < 0) {
            throw new IllegalArgumentException();
        }
        if (kind == null || member == null) {
            throw new NullPointerException();
        }
        this.a = address;
        this.b = kind;
        this.c = member;
    }
}
