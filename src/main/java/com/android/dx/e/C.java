package com.android.dx.e;

/** The optional passes that can be run over a method. */
public enum C {
    a, b, c, d_2, e
}
