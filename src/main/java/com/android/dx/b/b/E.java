package com.android.dx.b.b;

/** The translation that {@link H} visits instructions for. */
public final class E {
}
