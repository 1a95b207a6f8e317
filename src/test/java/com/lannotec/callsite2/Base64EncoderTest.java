/*
 * Checks encodeBytes edge cases: a null source throws NullPointerException, and a zero length
 * yields an empty array.
 */
package com.lannotec.callsite2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class Base64EncoderTest {
    @Test
    void noSourceIsRejected() {
        assertThrows(NullPointerException.class, () -> Base64Encoder.encodeBytes(null, 0, 0));
    }

    @Test
    void nothingEncodesToNothing() {
        // Offset 2 with length 0 on a 4-byte array returns an empty array, not padding.
        assertArrayEquals(new byte[0], Base64Encoder.encodeBytes(new byte[4], 2, 0));
    }
}
