package com.android.dx.dex.insns;

/** Result of translating a method: its access flags, instructions and block table. */
public final class ScopeInfo {
    private final int accessFlags;
    private final InsnArray insns;
    private final OrderedBlockTable table;

    public ScopeInfo(int accessFlags, InsnArray insns, OrderedBlockTable table) {
        this.accessFlags = accessFlags;
        this.insns = insns;
        this.table = table;
    }

    public int getAccessFlags() {
        return accessFlags;
    }

    public InsnArray getInsns() {
        return insns;
    }

    public OrderedBlockTable getTable() {
        return table;
    }
}
