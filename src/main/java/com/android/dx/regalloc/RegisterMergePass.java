package com.android.dx.regalloc;

/** The pass that a {@link RegisterMerger} works for: the graph whose registers it merges. */
final class RegisterMergePass {
    /** {@code non-null;} the graph */
    final Block graph;

    RegisterMergePass(Block graph) {
        if (graph == null) {
            throw new NullPointerException();
        }
        this.graph = graph;
    }
}
