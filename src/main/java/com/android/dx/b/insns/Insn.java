package com.android.dx.b.insns;

import com.android.dx.collect.AnnotatedOutput;
import com.android.dx.d.b.x;
import com.android.dx.d.b.E;

/** An instruction whose size it works out itself. */
public abstract class Insn extends BaseInsn {
    public Insn(E position, x registers) {
        super(position, registers);
    }

    /** Gets the size in 16-bit code units. */
    public abstract int size();

    /** Writes the instruction. */
    public abstract void writeTo(AnnotatedOutput out);
}
