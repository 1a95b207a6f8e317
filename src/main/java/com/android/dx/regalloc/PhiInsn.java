package com.android.dx.regalloc;

/** A phi instruction of a graph of blocks. */
public interface PhiInsn {
}
