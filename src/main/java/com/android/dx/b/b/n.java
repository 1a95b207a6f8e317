package com.android.dx.b.b;

/** An opcode of a dex instruction; it knows the format ({@link r}) its instructions are written in. */
public final class n {
    private final r a;

    public n(r format) {
        this.a = format;
    }

    /** Gets the format of this opcode's instructions. */
    public r a() {
        return a;
    }
}
