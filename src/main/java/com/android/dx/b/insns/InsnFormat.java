package com.android.dx.b.insns;

/** Format of an instruction, as {@link SwitchPayload} asks it of an opcode. */
public abstract class InsnFormat {
}
