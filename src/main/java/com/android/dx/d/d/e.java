package com.android.dx.d.d;

/**
 * A list of types.
 */
public interface e {
    /** @return whether the list can still be changed */
    boolean b_();

    /** @return the number of types in the list */
    int b();

    /** @return the number of words that the types take, category-2 types counting twice */
    int c();

    /** @return non-null; the type at the given index */
    c a(int index);

    /** @return non-null; a new list with the given type added at the end */
    e a(c type);
}
