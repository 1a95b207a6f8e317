/*
 * Keeps constants in a fixed array whose slot 0 the setter never fills, and a two-word constant
 * claims the slot after it. One read gives null for an empty slot, the other throws; a bad index
 * becomes IllegalArgumentException.
 */
package com.android.dx.d.c;

/**
 * A constant pool held in an array, filled slot by slot.
 */
public final class A extends com.android.dx.f.v implements b {
    private final a_2[] a;

    public A(int size) {
        super(size > 1);
        if (size < 1) {
            throw new IllegalArgumentException(a$d.a(""));
        }
        this.a = new a_2[size];
    }

    @Override
    public int a() {
        return a.length;
    }

    @Override
    public a_2 a(int n) {
        a_2 result = b(n);
        if (result == null) {
            throw new IllegalArgumentException(a$d.a("") + n);
        }
        return result;
    }

    @Override
    public a_2 b(int n) {
        try {
            return a[n];
        } catch (IndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(a$d.a("") + n, ex);
        }
    }

    /** Sets the constant at the given index; a two-word constant also empties the next slot. */
    public void a(int n, a_2 cst) {
        m();
        boolean twoWords = (cst != null) && cst.g();
        if (n < 1) {
            throw new IllegalArgumentException(a$d.a(""));
        }
        if (twoWords) {
            // The last slot has no next slot to claim, e.g. n = 4 in a pool of size 5.
            if (n == a.length - 1) {
                throw new IllegalArgumentException(a$d.a(""));
            }
            a[n + 1] = null;
        }
        // Filling a slot that a two-word constant just below had claimed drops that constant, so
        // no slot is claimed twice.
        if (cst != null && a[n] == null) {
            a_2 prev = a[n - 1];
            if (prev != null && prev.g()) {
                a[n - 1] = null;
            }
        }
        a[n] = cst;
    }

    @Override
    public a_2[] b() {
        // Callers get a copy of the array, so changing it leaves the pool's slots as they were.
        return a.clone();
    }
}
