package com.android.dx.regalloc;

/** A block of a graph of blocks. */
public abstract class BasicBlock {
}
