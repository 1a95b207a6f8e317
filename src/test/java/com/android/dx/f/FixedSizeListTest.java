/*
 * Checks compaction and mutability of k through Items, a subclass that exposes the protected set
 * and get calls as put, at and rawAt. i() removes unset slots and keeps the remaining values in
 * order. The tests read the size afterwards with b() and the state flags with n() and l().
 */
package com.android.dx.f;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Rules of the fixed-size list {@link k}: compaction of unset slots and when it turns immutable. */
class FixedSizeListTest {
    private static final class Items extends k {
        Items(int size) {
            super(size);
        }

        void put(int index, Object value) {
            a(index, value);
        }

        Object at(int index) {
            return f(index);
        }

        Object rawAt(int index) {
            return g(index);
        }
    }

    @Test
    void compactionDropsUnsetSlotsAndKeepsOrder() {
        Items items = new Items(4);
        Object first = "first";
        Object second = "second";
        items.put(1, first);
        items.put(3, second);
        // Slots 0 and 2 stay unset, so i() moves the two values to indexes 0 and 1 in their
        // original order.
        items.i();
        assertEquals(2, items.b());
        assertSame(first, items.at(0));
        assertSame(second, items.at(1));
        assertTrue(items.n());
    }

    @Test
    void compactionOfAFullListChangesNothing() {
        Items items = new Items(2);
        items.put(0, "a");
        items.put(1, "b");
        items.i();
        assertEquals(2, items.b());
        // rawAt reads through g instead of f, and it finds b still at index 1 after compacting a
        // list with no unset slots.
        assertEquals("b", items.rawAt(1));
    }

    @Test
    void compactionToEmptyMakesTheListImmutable() {
        Items items = new Items(3);
        items.i();
        assertEquals(0, items.b());
        // Compacting three unset slots leaves size 0, and l() then reports true.
        assertTrue(items.l());
    }

    @Test
    void anEmptyListStartsImmutableAndRefusesWrites() {
        Items items = new Items(0);
        // A list built with size 0 reports false from n(), and put throws IllegalStateException
        // even at index 0.
        assertFalse(items.n());
        assertThrows(IllegalStateException.class, () -> items.put(0, "x"));
    }

    @Test
    void negativeSizeIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> new Items(-1));
    }
}
