/*
 * Instruction made only of opcode, position and registers; each copy method rebuilds it with one
 * part changed.
 */
package com.android.dx.b.b;

/** Instruction with only an opcode and registers. */
public final class I extends p {
    public I(n opcode, com.android.dx.d.b.E position, com.android.dx.d.b.x registers) {
        super(opcode, position, registers);
    }

    @Override
    public l a(n opcode) {
        return new I(opcode, k(), l());
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new I(j(), k(), registers);
    }

    /**
     * Returns null here, where L returns its target label's o().
     */
    @Override
    protected String b() {
        return null;
    }
}
