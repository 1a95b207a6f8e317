package com.android.dx.f;

/**
 * Iterator over {@code int}s.
 */
public interface o {
}
