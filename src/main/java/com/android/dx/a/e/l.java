package com.android.dx.a.e;

/**
 * The attributes of a class file or member, in the order they were read.
 */
public final class l extends com.android.dx.f.k implements b {
    /**
     * @param size the number of attributes
     */
    public l(int size) {
        super(size);
    }

    /**
     * Stores an attribute.
     *
     * @param n the index
     * @param attribute non-null; the attribute
     */
    public void a(int n, a_2 attribute) {
        a(n, (Object) attribute);
    }

    @Override
    public a_2 a(String name) {
        int size = b();
        for (int n = 0; n < size; n++) {
            a_2 attribute = (a_2) f(n);
            if (attribute.b().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    @Override
    public a_2 a(a_2 attribute) {
        int size = b();
        int at = 0;
        while (at < size && f(at) != attribute) {
            at++;
        }
        if (at == size) {
            return null;
        }
        String name = attribute.b();
        for (at++; at < size; at++) {
            a_2 next = (a_2) f(at);
            if (next.b().equals(name)) {
                return next;
            }
        }
        return null;
    }
}
