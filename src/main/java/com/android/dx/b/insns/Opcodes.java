package com.android.dx.b.insns;

/** Opcodes that {@link SwitchPayload} names. */
public final class Opcodes {
    /** switch whose payload is packed */
    public static final Object PACKED_SWITCH = com.android.dx.b.b.o.S;

    private Opcodes() {
    }
}
