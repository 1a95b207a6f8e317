package com.android.dx.analysis.flow;

/**
 * The local variable slots of one path through the code: one value a slot.
 */
public final class SingleSlot extends Node {
    private final Object[] slots;

    public SingleSlot(int maxLocals) {
        super(maxLocals != 0);
        slots = new Object[maxLocals];
    }

    /** @return the number of slots */
    public int getMaxLocals() {
        return slots.length;
    }
}
