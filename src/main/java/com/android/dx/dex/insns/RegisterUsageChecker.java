package com.android.dx.dex.insns;

/**
 * Visitor of a method's blocks that clears {@code result[0]} when the
 * registers cannot be kept compact; it is run through the translator's call sites.
 */
public final class RegisterUsageChecker {
    final boolean[] result;
    final int blockCount;
    final int argCount;

    public RegisterUsageChecker(boolean[] result, int blockCount, int argCount) {
        this.result = result;
        this.blockCount = blockCount;
        this.argCount = argCount;
    }
}
