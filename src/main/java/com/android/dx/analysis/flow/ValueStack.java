package com.android.dx.analysis.flow;

/**
 * The operand stack of a {@link LocalState}.
 */
public final class ValueStack extends com.android.dx.collect.Base {
    private final Object[] values;

    public ValueStack(int maxStack) {
        super(maxStack != 0);
        values = new Object[maxStack];
    }

    /** @return the maximum number of stack elements */
    public int getMaxStack() {
        return values.length;
    }
}
