package com.android.dx.b.b;

/** Instruction with a fixed size given by its opcode. */
public abstract class p extends l {
    public p(n opcode, com.android.dx.d.spec.E position, com.android.dx.d.b.x registers) {
        super(opcode, position, registers);
    }
}
