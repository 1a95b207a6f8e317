package com.android.dx.b.c;

/** How a {@link P} orders its items before it is written. */
public enum S {
    a, b, c
}
