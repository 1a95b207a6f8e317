/*
 * Each case builds a fresh instance from a capacity and checks one rule. Negative indexes fail as
 * argument errors, and capacity 0 makes d and e throw IllegalStateException.
 */
package com.android.dx.a.b;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Rules of the value stack {@link m}: index checks, the empty stack and the immutable stack. */
class ExecutionStackTest {
    @Test
    void peekRejectsNegativeIndex() {
        assertThrows(IllegalArgumentException.class, () -> new m(2).a(-1));
    }

    @Test
    void flagRejectsNegativeIndex() {
        assertThrows(IllegalArgumentException.class, () -> new m(2).b(-1));
    }

    @Test
    void flagBeyondSizeIsASimulationFailure() {
        // Index 0 passes the negative check, yet with nothing pushed it lies beyond the size, so a
        // different exception type is expected.
        assertThrows(I.class, () -> new m(2).b(0));
    }

    @Test
    void stackWithoutCapacityIsImmutable() {
        m stack = new m(0);
        assertThrows(IllegalStateException.class, stack::d);
        assertThrows(IllegalStateException.class, stack::e);
    }

    @Test
    void clearingEmptiesAMutableStack() {
        m stack = new m(3);
        stack.d();
        assertEquals(0, stack.c());
        // After d on capacity 3, c is expected to read 0 while b keeps 3.
        assertEquals(3, stack.b());
    }

    @Test
    void initializingOnAnEmptyStackChangesNothingEvenWhenImmutable() {
        // Capacity 0 and a null argument still must not throw.
        assertDoesNotThrow(() -> new m(0).a((com.android.dx.d.d.c) null));
    }
}
