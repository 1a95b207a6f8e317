package com.android.dx.regalloc;

import java.util.ArrayList;

/** Depth-first data of one block, used by {@link Dominators}. */
final class EdgeNode {
    /** depth-first number of the semidominator */
    int semidom;

    /** {@code null-ok;} parent in the depth-first tree */
    BasicBlock base;

    /** {@code null-ok;} ancestor in the forest being built */
    BasicBlock ancestor;

    /** block of least semidominator on the path to the ancestor */
    BasicBlock label;

    /** blocks whose semidominator is this block */
    final ArrayList<BasicBlock> order = new ArrayList<>();
}
