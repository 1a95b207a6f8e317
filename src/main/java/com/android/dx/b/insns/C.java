/*
 * Holds a non-negative address paired with a non-null E position, both checked once at
 * construction.
 */
package com.android.dx.b.insns;

import com.android.dx.d.b.E;

public class C {
    private final int a;

    private final E b;

    public C(int address, E position) {
        // A negative address or a null position is rejected before either field is set.
        if (address < 0) {
            throw new IllegalArgumentException(n$J.a(""));
        }
        if (position == null) {
            throw new NullPointerException(n$J.a(""));
        }
        this.a = address;
        this.b = position;
    }

    public int a() {
        return a;
    }

    public E b() {
        return b;
    }
}
