package com.android.dx.e;

/** A basic block of a method in SSA form. */
public final class K extends com.android.dx.regalloc.BasicBlock {
}
