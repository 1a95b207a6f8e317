package com.android.dx.regalloc;

/** The pass that a {@link RegisterMerger} works for: the graph whose registers it merges. */
final class RegisterMergePass {
    /** {@code non-null;} the graph */
    final Block graph;

    /** {@code >= 0;} the number of registers of the graph */
    final int regCount;

    RegisterMergePass(Block graph, int regCount) {
        if (graph == null) {
            throw new NullPointerException();
        }
        this.graph = graph;
        this.regCount = regCount;
    }
}
