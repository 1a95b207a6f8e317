/*
 * Checks that construction rejects a negative start or end, a limit not above the end, and a null
 * successor list, each with its own exception type.
 */
package com.android.dx.a.b;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Argument rules of the code block {@link c}: its start, end, limit and successor list. */
class ByteBlockTest {
    private static final com.android.dx.f.p NONE = com.android.dx.f.p.a;

    @Test
    void negativeStartIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> new c(-1, 0, 4, NONE, e.a));
    }

    @Test
    void negativeEndIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> new c(0, -1, 4, NONE, e.a));
    }

    @Test
    void limitNotBeyondEndIsRejected() {
        // A limit equal to the end, 4 and 4, already fails, so the limit must be strictly greater.
        assertThrows(IllegalArgumentException.class, () -> new c(0, 4, 4, NONE, e.a));
    }

    @Test
    void missingSuccessorsAreRejected() {
        assertThrows(NullPointerException.class, () -> new c(0, 2, 4, null, e.a));
    }
}
