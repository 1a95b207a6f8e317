package com.android.dx.regalloc;

/** Visitor of the instructions of a graph of blocks. */
interface InsnVisitor {
    void visitInsn(BlockInsn insn);

    void visitBlock(PhiInsn block);

    void recordMove(BlockInsn insn);
}
