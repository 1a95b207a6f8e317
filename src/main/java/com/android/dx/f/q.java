package com.android.dx.f;

/**
 * Set of non-negative {@code int}s.
 */
public interface q {
    /** Adds a value. */
    void a(int value);

    /** Removes a value. */
    void b(int value);

    /** @return whether the value is in the set */
    boolean c(int value);

    /** Adds all values of another set. */
    void a(q other);

    /** @return the number of values */
    int d();

    /** @return an iterator over the values, in ascending order */
    o b();
}
