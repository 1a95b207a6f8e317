package com.android.dx.dex.insns;


/** A method's blocks in the order they were emitted, with their code addresses. */
public final class OrderedBlockTable {
    private final com.android.dx.d.b.C method;
    private final int[] order;
    private final BasicBlock2 blocks;

    public OrderedBlockTable(com.android.dx.d.b.C method, int[] order, BasicBlock2 blocks) {
        this.method = method;
        this.order = order;
        this.blocks = blocks;
    }
}
