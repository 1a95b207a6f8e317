package com.android.dx.e;

/** A method in SSA form: its blocks and the instructions that define and use each register. */
public final class Q extends com.android.dx.regalloc.Block {
}
