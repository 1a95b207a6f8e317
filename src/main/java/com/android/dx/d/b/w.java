package com.android.dx.d.b;

/**
 * Mutable probe for looking up interned register specs by their parts.
 */
final class w {
    private int a;
    private com.android.dx.d.d.d b;
    private o c;

    /** Sets the parts to look up. */
    void a(int index, com.android.dx.d.d.d type, o owner) {
        this.a = index;
        this.b = type;
        this.c = owner;
    }

    /** @return non-null; a new spec with the probe's parts */
    u a() {
        return new u(a, b, c);
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof u) && u.access$000((u) other, a, b, c);
    }

    @Override
    public int hashCode() {
        return u.access$100(a, b, c);
    }
}
