package com.android.dx.d.b;

/**
 * Visitor of the instructions, one method per kind of instruction.
 */
public interface m {
    /** Visits a plain instruction. */
    void a(s insn);

    /** Visits a plain instruction that carries a constant. */
    void a(r insn);
}
