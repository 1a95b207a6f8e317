/*
 * Holds types in a fixed-size list; the word count adds 2 for each element identical to c.p or c.s
 * and 1 for any other. Appending builds a new list one longer, copies the elements, adds the type
 * last and calls c_() on it.
 */
package com.android.dx.d.d;

/**
 * A fixed-size list of types.
 */
public class b extends com.android.dx.f.k implements e {
    /** non-null; the empty list */
    public static final b a_5 = new b(0);

    public b(int size) {
        super(size);
    }

    @Override
    public boolean b_() {
        return n();
    }

    @Override
    public c a(int index) {
        return (c) f(index);
    }

    /** Sets the type at the given index. */
    public void a(int index, c type) {
        a(index, (Object) type);
    }

    @Override
    public int c() {
        int size = b();
        int words = 0;
        for (int i = 0; i < size; i++) {
            c type = a(i);
            words += (type == c.p || type == c.s) ? 2 : 1;
        }
        return words;
    }

    @Override
    public e a(c type) {
        int size = b();
        b result = new b(size + 1);
        for (int i = 0; i < size; i++) {
            // Copies by position, so the original list is left unchanged.
            result.a(i, (Object) g(i));
        }
        result.a(size, type);
        result.c_();
        return result;
    }
}
