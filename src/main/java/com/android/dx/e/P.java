package com.android.dx.e;

/** Visitor of the instructions of a method in SSA form: moves, other insns and phi insns. */
public interface P {
    void a(A insn);

    void b(A insn);

    void a(D insn);
}
