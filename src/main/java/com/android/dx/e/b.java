package com.android.dx.e;

/**
 * The pass that {@link B} runs for the step {@link C#d_2} (the step added
 * when a result exceeds the register limit). Its work is not visible from
 * its caller, so it leaves the method as it is.
 */
final class b {
    private b() {
    }

    static void a(Q method) {
        if (method == null) {
            throw new NullPointerException();
        }
    }
}
