/*
 * Holds one instruction's opcode, source position, register list and target Constant. Only the
 * target is checked, and a null target throws NullPointerException. Only the opcode and the target
 * can be read back.
 */
package com.android.dx.dex.insns;


/** An instruction that refers to a block's code address (a jump). */
public final class ConstInsn {
    private final int opcode;
    private final com.android.dx.d.b.E position;
    private final com.android.dx.d.b.x registers;
    private final Constant target;

    public ConstInsn(int opcode, com.android.dx.d.b.E position, com.android.dx.d.b.x registers, Constant target) {
        if (target == null) {
            throw new NullPointerException(Messages.message(""));
        }
        this.opcode = opcode;
        this.position = position;
        this.registers = registers;
        this.target = target;
    }

    public int getOpcode() {
        return opcode;
    }

    public Constant getTarget() {
        return target;
    }
}
