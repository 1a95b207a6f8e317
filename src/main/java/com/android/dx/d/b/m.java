package com.android.dx.d.b;

/**
 * Visitor of the instructions, one method per kind of instruction.
 */
public interface m {
    /** Visits a plain instruction. */
    void a(s insn);

    /** Visits a plain instruction that carries a constant. */
    void a(r insn);

    /** Visits a switch instruction. */
    void a(F insn);

    /** Visits an instruction that carries a constant and may throw. */
    void a(G insn);

    /** Visits an instruction that may throw. */
    void a(H insn);

    /** Visits an instruction that fills an array. */
    void a(j insn);
}
