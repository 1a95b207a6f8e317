package com.android.dx.a.b;

/**
 * The visitor that a {@link J} hands the instructions to.
 */
final class K {
    /** non-null; the simulator this visitor works for */
    private final J a;

    K(J owner) {
        this.a = owner;
    }
}
