package com.android.dx.command.annotool;

/**
 * Turns the ordinal of an {@link f} into the case number of the scanner's switches.
 */
final class RetentionSwitchMap {
    static final int[] cases = new int[f.values().length];

    static {
        cases[f.a.ordinal()] = 1;
        cases[f.b.ordinal()] = 2;
        cases[f.c.ordinal()] = 3;
        cases[f.d.ordinal()] = 4;
    }

    private RetentionSwitchMap() {
    }
}
