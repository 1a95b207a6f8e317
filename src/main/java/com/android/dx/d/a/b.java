package com.android.dx.d.a;

/**
 * The visibility of an annotation.
 */
public enum b {
    a, b, c, d_2
}
