package com.android.dx.regalloc;

/** An instruction of a block, as seen by an {@link InsnVisitor}. */
abstract class BlockInsn extends Node {
}
