package com.android.dx.b.b;

/** How a local variable entry ({@link u}) changes the variable's state; the kinds that {@link v} uses. */
public enum t {
    a, b, c, d, e, f
}
