package com.android.dx.e;

/** Visitor of the edges between two blocks. */
public interface M {
    void a(K pred, K succ);
}
