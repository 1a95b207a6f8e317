package com.android.dx.b.insns;

import com.android.dx.d.spec.RegisterSpecList2;
import com.android.dx.d.spec.SourcePosition;

/** An instruction: its source position and registers. */
public abstract class BaseInsn {
    private final SourcePosition position;

    private final RegisterSpecList2 registers;

    public BaseInsn(SourcePosition position, RegisterSpecList2 registers) {
        if (position == null || registers == null) {
            throw new NullPointerException();
        }
        this.position = position;
        this.registers = registers;
    }

    public final SourcePosition getPosition() {
        return position;
    }

    /** Gets the same instruction with other registers. */
    public abstract BaseInsn withMapper(RegisterSpecList2 registers);

    /** Text of the instruction's arguments. */
    protected abstract String listString();

    /** Text of the instruction for people. */
    protected abstract String toHumanString(boolean verbose);
}
