package com.android.dx.d.b;

/**
 * A list of register specs; as a list of types, the types of its specs.
 */
public final class x extends com.android.dx.f.k implements com.android.dx.d.d.e {
    /** non-null; the empty list */
    public static final x a = new x(0);

    public x(int size) {
        super(size);
    }

    @Override
    public boolean b_() {
        return n();
    }

    /** @return non-null; the type of the spec at the given index */
    @Override
    public com.android.dx.d.d.c a(int index) {
        return b(index).a();
    }

    @Override
    public int c() {
        int size = b();
        int words = 0;
        for (int i = 0; i < size; i++) {
            words += a(i).d() == com.android.dx.d.d.c.e || a(i).d() == com.android.dx.d.d.c.h ? 2 : 1;
        }
        return words;
    }

    @Override
    public com.android.dx.d.d.e a(com.android.dx.d.d.c type) {
        int size = b();
        com.android.dx.d.d.b result = new com.android.dx.d.d.b(size + 1);
        for (int i = 0; i < size; i++) {
            result.a(i, a(i));
        }
        result.a(size, type);
        result.c_();
        return result;
    }

    /** @return non-null; the spec at the given index */
    public u b(int index) {
        return (u) f(index);
    }

    /** @return the number of specs (the same as {@code b()}) */
    public int size() {
        return b();
    }

    /** @return non-null; the spec at the given index (the same as {@code b(int)}) */
    public u get(int index) {
        return b(index);
    }

    /** Sets the spec at the given index. */
    public void a(int index, u spec) {
        a(index, (Object) spec);
    }

    /** @return non-null; a new list with each register number moved by the given delta */
    public x c(int delta) {
        int size = b();
        x result = new x(size);
        for (int i = 0; i < size; i++) {
            result.a(i, b(i).c(delta));
        }
        result.c_();
        return result;
    }
}
