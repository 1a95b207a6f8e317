package com.android.dx.a.b;

/**
 * Hands out fresh label numbers.
 */
public final class E {
}
