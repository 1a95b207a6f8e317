package com.android.dx.e;

/** Visitor of the phi insns of a method. */
interface F {
    void a(D insn);
}
