package com.android.dx.io;

import com.android.dx.io.a.f;

/**
 * Receives the decoded instructions of a method, one at a time.
 */
public interface c {
    /**
     * Visits one instruction.
     *
     * @param ins every instruction of the method, indexed by code-unit address
     * @param insn the instruction being visited
     */
    void a(f[] ins, f insn);
}
