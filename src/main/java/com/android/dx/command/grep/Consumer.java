package com.android.dx.command.grep;

import com.android.dx.io.InstructionVisitor;
import com.android.dx.io.a.f;

/**
 * Visitor that the decoder hands the string-referencing instructions of a method to; it
 * reports each string index to its search.
 */
final class Consumer implements InstructionVisitor {
    private final GrepSearch search;

    Consumer(GrepSearch search) {
        this.search = search;
    }

    @Override
    public void visit(f[] all, f one) {
        GrepSearch.dispatchMatch(search, one.getIndexA());
    }
}
