package com.android.dx.e.a;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.android.dx.e.Q;
import org.junit.jupiter.api.Test;

/**
 * Register allocation of a method in SSA form (p.a, the way the optimizer
 * calls it) runs until the code's own hidden call, which ends in a linkage
 * error, and not a missing class.
 */
class RegisterAllocationRunTest {
    @Test
    void runReachesTheHiddenCall() {
        LinkageError error = assertThrows(LinkageError.class, () -> p.a(new Q(), false));
        assertFalse(error instanceof NoClassDefFoundError, error.toString());
    }
}
