package com.android.dx.regalloc;

/** An instruction of a graph of blocks. */
public abstract class Node {
}
