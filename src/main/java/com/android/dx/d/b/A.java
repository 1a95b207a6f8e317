package com.android.dx.d.b;

/**
 * A set of register specs, at most one per register.
 */
public final class A extends com.android.dx.f.v {
    private final u[] a;
    private int b;

    public A(int maxSize) {
        super(maxSize != 0);
        this.a = new u[maxSize];
        this.b = 0;
    }

    /** @return the highest register number that the set can hold, plus one */
    public int a() {
        return a.length;
    }

    /** @return the number of specs in the set */
    public int b() {
        int count = b;
        if (count < 0) {
            count = 0;
            for (u spec : a) {
                if (spec != null) {
                    count++;
                }
            }
            b = count;
        }
        return count;
    }

    /** @return null-ok; the spec for the given register */
    public u a(int reg) {
        try {
            return a[reg];
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(t$l.p(""));
        }
    }

    /** Puts a spec in the set, in the place of its register. */
    public void a(u spec) {
        m();
        if (spec == null) {
            throw new NullPointerException(t$l.p(""));
        }
        b = -1;
        a[spec.g()] = spec;
    }

    /** Removes the spec of the given register, if any. */
    public void b(int reg) {
        m();
        a[reg] = null;
        b = -1;
    }

    /** @return non-null; a mutable copy of this set */
    public A c() {
        A result = new A(a.length);
        System.arraycopy(a, 0, result.a, 0, a.length);
        result.b = b;
        return result;
    }
}
