/*
 * Checks the range check E's constructor applies to its line and address, and the three ways two
 * positions compare: equals, a and b. Every position is built with null as its first argument.
 */
package com.android.dx.d.b;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Rules of the source position {@link E}: its argument checks and its comparisons. */
class SourcePositionTest {
    @Test
    void lineOrAddressBelowMinusOneIsRejected() {
        // -2 in either the second or the third place throws, while 0 in the other place is
        // accepted.
        assertThrows(IllegalArgumentException.class, () -> new E(null, -2, 0));
        assertThrows(IllegalArgumentException.class, () -> new E(null, 0, -2));
    }

    @Test
    void equalityNeedsTheSameLineAndAddress() {
        assertEquals(new E(null, 7, 3), new E(null, 7, 3));
        assertNotEquals(new E(null, 7, 3), new E(null, 8, 3));
        assertNotEquals(new E(null, 7, 3), new E(null, 7, 4));
        assertFalse(new E(null, 7, 3).equals("7@3"));
    }

    @Test
    void sameAddressIgnoresTheLine() {
        assertTrue(new E(null, 1, 9).a(new E(null, 2, 9)));
        assertFalse(new E(null, 1, 9).a(new E(null, 1, 10)));
    }

    @Test
    void sameAddressAndClassWithoutClassesComparesAddresses() {
        assertTrue(new E(null, 1, 9).b(new E(null, 5, 9)));
        assertFalse(new E(null, 1, 9).b(new E(null, 1, 8)));
    }
}
