/*
 * Checks IndexedEntries.equals and hashCode: equal index and equal entries in the same order give
 * equal objects with equal hashes. A different index, a different entry order, a null entries list
 * against an empty one, null, or another type gives inequality.
 */
package com.lannotec.linkage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.AbstractMap;
import org.junit.jupiter.api.Test;

class IndexedEntriesTest {
    /**
     * Adds one entry per key, with a null value, directly to the entries list and in the given
     * order.
     */
    private static IndexedEntries withKeys(int index, int... keys) {
        IndexedEntries e = new IndexedEntries(index);
        for (int k : keys) {
            e.entries.add(new AbstractMap.SimpleEntry<>(k, null));
        }
        return e;
    }

    @Test
    void equalIndexAndEntriesAreEqualWithEqualHashes() {
        assertEquals(withKeys(3, 1, 2), withKeys(3, 1, 2));
        assertEquals(withKeys(3, 1, 2).hashCode(), withKeys(3, 1, 2).hashCode());
    }

    @Test
    void anotherIndexIsNotEqual() {
        assertNotEquals(withKeys(3, 1), withKeys(4, 1));
    }

    @Test
    void otherEntriesAreNotEqual() {
        // Same keys in another order differ, so entries are compared in order.
        assertNotEquals(withKeys(3, 1, 2), withKeys(3, 2, 1));
    }

    @Test
    void missingEntriesEqualOnlyMissingEntries() {
        IndexedEntries none = withKeys(3);
        // A null entries list equals only another null list, never an empty one.
        none.entries = null;
        IndexedEntries alsoNone = withKeys(3);
        alsoNone.entries = null;
        assertNotEquals(none, withKeys(3));
        assertEquals(none, alsoNone);
    }

    @Test
    void nullAndOtherTypesAreNotEqual() {
        assertNotEquals(withKeys(3), null);
        assertNotEquals(withKeys(3), "3");
    }
}
