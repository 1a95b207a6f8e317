package com.android.dx.f;

/**
 * Iterator over {@code int}s.
 */
public interface o {
    /** @return whether there is a next value */
    boolean a();

    /** @return the next value */
    int b();
}
