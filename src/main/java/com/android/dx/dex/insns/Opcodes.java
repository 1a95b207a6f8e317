package com.android.dx.dex.insns;

/** Opcodes of the dex instructions that the translator makes itself. */
public final class Opcodes {
    /** unconditional jump, 8-bit offset */
    public static final int GOTO = 0x28;

    private Opcodes() {
    }
}
