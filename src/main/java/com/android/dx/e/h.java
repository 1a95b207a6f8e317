package com.android.dx.e;

/** Dominance data of one block: its dominance frontier and its immediate dominator. */
final class h {
    /** {@code null-ok;} the dominance frontier, set once computed */
    com.android.dx.f.q a;

    /** index of the immediate dominator, {@code -1} if none */
    int b = -1;
}
