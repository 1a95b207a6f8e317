/*
 * Expected sizes follow two plus eight for each entry. Empty lists are expected to hand back
 * shared constants, compared by identity.
 */
package com.android.dx.a.b;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Rules of the catch list {@link e}: its byte size, its argument checks and its empty forms. */
class ByteCatchListTest {
    @Test
    void byteSizeIsTwoPlusEightAnEntry() {
        assertEquals(2, e.a.a());
        // Three entries give 2 + 3 × 8 = 26.
        assertEquals(26, new e(3).a());
    }

    @Test
    void storingNoHandlerIsRejected() {
        assertThrows(NullPointerException.class, () -> new e(1).a(0, (f) null));
    }

    @Test
    void fallbackBelowMinusOneIsRejected() {
        // -1 itself is accepted, as the next case shows.
        assertThrows(IllegalArgumentException.class, () -> e.a.c(-2));
    }

    @Test
    void emptyListWithoutFallbackHasNoTargets() {
        // assertSame, so the exact shared instance is required, not an equal copy.
        assertSame(com.android.dx.f.p.a, e.a.c(-1));
    }

    @Test
    void emptyListHasTheEmptyTypeList() {
        assertSame(com.android.dx.d.d.b.a_5, e.a.a_());
    }

    @Test
    void narrowingAnEmptyListGivesTheSharedEmptyList() {
        assertSame(e.a, new e(0).b(7));
    }
}
