/*
 * Pairs two nullable parts and orders pairs by the first part, then the second, with null before
 * any non-null value; equality follows that ordering, and the hash mixes both parts, counting null
 * as 0.
 */
package com.android.dx.d.b;

/**
 * A local variable: its name and its signature.
 */
public final class o implements Comparable {
    private final com.android.dx.d.c.y a;
    private final com.android.dx.d.c.y b;

    public o(com.android.dx.d.c.y name, com.android.dx.d.c.y signature) {
        this.a = name;
        this.b = signature;
    }

    /** @return null-ok; the name */
    public com.android.dx.d.c.y a() {
        return a;
    }

    /** @return null-ok; the signature */
    public com.android.dx.d.c.y b() {
        return b;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof o) && compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        return (a == null ? 0 : a.hashCode()) * 31 + (b == null ? 0 : b.hashCode());
    }

    private static int compare(com.android.dx.d.c.y one, com.android.dx.d.c.y two) {
        if (one == two) {
            return 0;
        }
        // Two nulls already returned 0 at the identity check, so exactly one side is null here,
        // e.g. compare(null, x) gives -1.
        if (one == null) {
            return -1;
        }
        if (two == null) {
            return 1;
        }
        return one.compareTo(two);
    }

    @Override
    public int compareTo(Object other) {
        o local = (o) other;
        int cmp = compare(a, local.a);
        return (cmp != 0) ? cmp : compare(b, local.b);
    }

    @Override
    public String toString() {
        // A missing part adds no text at all.
        return (a == null ? "" : a.e()) + ((b == null) ? "" : n$B.Y("") + b.e());
    }
}
