package com.android.dx.regalloc;

/** A graph of blocks: the blocks of a method and its instructions. */
public abstract class Block implements ControlFlowGraph {
}
