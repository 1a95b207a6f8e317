package com.android.dx.b.insns;

/** Kind of an {@link IndexedConstant}; {@link IndexedConstant#isPrimary()} tells the primary kind apart. */
public enum InsnKind {
    PRIMARY
}
