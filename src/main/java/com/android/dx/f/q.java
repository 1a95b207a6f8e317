package com.android.dx.f;

/**
 * Set of non-negative {@code int}s.
 */
public interface q {
}
