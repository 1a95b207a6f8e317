package com.android.dx.regalloc;

/** A graph of blocks whose dominators {@link Dominators} computes. */
public interface ControlFlowGraph {
}
