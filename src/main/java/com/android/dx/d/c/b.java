package com.android.dx.d.c;

/**
 * A constant pool: the constants of a class, by index.
 */
public interface b {
    /** @return the number of slots of the pool */
    int a();

    /** @return non-null; the constant at the given index; throws if there is none */
    a_2 a(int n);

    /** @return null-ok; the constant at the given index, or null if index 0 or none */
    a_2 b(int n);

    /** @return non-null; the slots of the pool, in order; empty slots hold null */
    a_2[] b();
}
