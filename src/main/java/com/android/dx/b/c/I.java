package com.android.dx.b.c;

/** The kinds of the items of a dex file (see {@link H#a()}). */
public enum I {
    a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v
}
