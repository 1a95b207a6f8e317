/*
 * Checks argument and state rules of w through its a overloads. A null value or a negative slot is
 * refused when setting. An instance built with zero slots refuses a(0) with IllegalStateException.
 */
package com.android.dx.a.b;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Rules of the local slots {@link w}: argument checks and the immutable empty instance. */
class OneLocalsArrayTest {
    @Test
    void settingNoValueIsRejected() {
        assertThrows(NullPointerException.class, () -> new w(2).a(0, (com.android.dx.d.d.d) null));
    }

    @Test
    void settingANegativeSlotIsRejected() {
        assertThrows(IndexOutOfBoundsException.class, () -> new w(2).a(-1, com.android.dx.d.d.c.r));
    }

    @Test
    void localsWithoutSlotsAreImmutable() {
        assertThrows(IllegalStateException.class, () -> new w(0).a(0));
    }

    /**
     * Unlike a(0), the initializing overload on a zero-slot instance throws nothing, even when it
     * is passed null.
     */
    @Test
    void initializingLocalsWithoutSlotsChangesNothing() {
        assertDoesNotThrow(() -> new w(0).a((com.android.dx.d.d.c) null));
    }
}
