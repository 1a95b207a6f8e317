package com.android.dx.regalloc;

import com.android.dx.e.K;
import com.android.dx.e.M;
import java.util.ArrayList;

/**
 * Depth-first visitor of {@link Dominators}: numbers each block it reaches
 * in visiting order and records its parent.
 */
final class BlockVisitor implements M {
    private final Dominators dominators;

    BlockVisitor(Dominators dominators) {
        this.dominators = dominators;
    }

    @Override
    public void a(K block, K parent) {
        ArrayList order = Dominators.access$000(dominators);
        EdgeNode node = new EdgeNode();
        node.semidom = order.size();
        node.base = parent;
        node.label = block;
        order.add(block);
        Dominators.access$100(dominators)[block.getIndex()] = node;
    }
}
