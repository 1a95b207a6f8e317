/*
 * Checks the index lifecycle of G through a j instance. i() reports false and j() throws until
 * a(int) sets the index, after which the same value reads back.
 */
package com.android.dx.b.c;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The index rules of indexed items ({@link G}): unset until given, given once. */
class ItemIndexTest {

    @Test
    void indexIsUnsetUntilGiven() {
        G item = new j();
        assertFalse(item.i());
        assertThrows(RuntimeException.class, item::j);
        item.a(7);
        assertTrue(item.i());
        assertEquals(7, item.j());
    }

    @Test
    void indexCanBeGivenOnlyOnce() {
        G item = new j();
        item.a(3);
        // A second a call fails and leaves the first index in place, so 3 still reads back.
        assertThrows(RuntimeException.class, () -> item.a(4));
        assertEquals(3, item.j());
    }
}
