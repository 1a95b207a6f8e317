package com.android.dx.b.insns;

import com.android.dx.d.b.x;
import com.android.dx.d.b.E;

/** An instruction: its source position and registers. */
public abstract class BaseInsn {
    private final E position;

    private final x registers;

    public BaseInsn(E position, x registers) {
        if (position == null || registers == null) {
            throw new NullPointerException();
        }
        this.position = position;
        this.registers = registers;
    }

    public final E getPosition() {
        return position;
    }

    /** Gets the same instruction with other registers. */
    public abstract BaseInsn withMapper(x registers);

    /** Text of the instruction's arguments. */
    protected abstract String listString();

    /** Text of the instruction for people. */
    protected abstract String toHumanString(boolean verbose);
}
