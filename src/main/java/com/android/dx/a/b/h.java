package com.android.dx.a.b;

/**
 * The bytecode of a method.
 */
public final class h {
}
