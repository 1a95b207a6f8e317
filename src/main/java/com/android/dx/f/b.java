package com.android.dx.f;

/**
 * {@link q} kept as a bit set.
 */
public class b implements q {
}
