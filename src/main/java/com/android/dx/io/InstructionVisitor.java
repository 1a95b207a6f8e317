package com.android.dx.io;

import com.android.dx.io.a.f;

/**
 * Receives the decoded instructions of a method, one at a time.
 */
public interface InstructionVisitor {
    /**
     * Visits one instruction.
     *
     * @param all {@code non-null;} every instruction of the method, indexed by code-unit address
     * @param one {@code non-null;} the instruction being visited
     */
    void visit(f[] all, f one);
}
