package com.android.dx.payload;

import com.android.dx.f.e;

/**
 * Attribute kept as it was read: its name, the bytes it was read from, the
 * range of its contents in them and the constant pool it refers to.
 */
public final class x extends s {
    /** {@code non-null;} the bytes the attribute was read from */
    private final e a;

    /** {@code non-null;} the constant pool of the attribute's class */
    private final com.android.dx.d.c.b b;

    /**
     * Constructs an instance.
     *
     * @param name {@code non-null;} the attribute's name
     * @param data {@code non-null;} the bytes the attribute was read from
     * @param offset offset in {@code data} of the attribute's contents
     * @param length length of the attribute's contents
     * @param pool {@code null-ok;} the constant pool
     */
    public x(String name, e data, int offset, int length, com.android.dx.d.c.b pool) {
        super(name);
        if (data == null) {
            throw new NullPointerException(j$q.v(""));
        }
        this.a = data.a(offset, offset + length);
        this.b = pool;
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        return a.a() + 6;
    }

    /**
     * Gets the attribute's contents.
     *
     * @return {@code non-null;} the contents
     */
    public e c() {
        return a;
    }

    /**
     * Gets the constant pool of the attribute's class.
     *
     * @return {@code null-ok;} the pool
     */
    public com.android.dx.d.c.b d() {
        return b;
    }
}
