package com.android.dx.d.b;

/**
 * Advice for the translation of instructions: the register limit to aim for, and which operations
 * can take their second source as a literal.
 */
public interface I {
    /**
     * @return whether the operation can take {@code sourceB} (a constant) as a literal in place of
     * a register
     */
    boolean a(B opcode, u sourceA, u sourceB);

    /** @return the highest register count that the translated code should keep to */
    int a();
}
