package com.android.dx.b.insns;

/** A label that a {@link SwitchPayload} belongs to or jumps to. */
public class Constant {
}
