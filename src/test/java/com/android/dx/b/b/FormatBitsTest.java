/*
 * Checks the static bit helpers of r at the edges of each range, and the order in which they pack
 * bytes and nibbles into one 16-bit code unit. Signed and unsigned ranges are tested at 4, 8 and
 * 16 bits. Each range is checked at both ends and one step past each end.
 */
package com.android.dx.b.b;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The bit rules of the instruction formats' base class {@link r}: range checks and code-unit packing. */
class FormatBitsTest {

    @Test
    void signedRangesIncludeBothEndsOnly() {
        assertTrue(r.a(-8) && r.a(7));
        assertFalse(r.a(-9) || r.a(8));
        assertTrue(r.c(-128) && r.c(127));
        assertFalse(r.c(-129) || r.c(128));
        assertTrue(r.e(-32768) && r.e(32767));
        assertFalse(r.e(-32769) || r.e(32768));
    }

    @Test
    void unsignedRangesRejectNegativesAndOverflow() {
        assertTrue(r.b(0) && r.b(15));
        assertFalse(r.b(-1) || r.b(16));
        assertTrue(r.d(255));
        assertFalse(r.d(-1) || r.d(256));
        assertTrue(r.f(65535));
        assertFalse(r.f(-1) || r.f(65536));
    }

    @Test
    void twoBytesPackLowFirst() {
        // Low-first means the first argument lands in bits 0-7: 0x12 then 0x34 gives 0x3412. Two
        // 0xff bytes fill all sixteen bits, which is -1 as a short.
        assertEquals((short) 0x3412, r.a(0x12, 0x34));
        assertEquals((short) -1, r.a(0xff, 0xff));
    }

    @Test
    void bytePackingRejectsOutOfRangeBytes() {
        assertThrows(IllegalArgumentException.class, () -> r.a(256, 0));
        assertThrows(IllegalArgumentException.class, () -> r.a(0, -1));
    }

    @Test
    void fourNibblesPackLowFirst() {
        // Nibble i goes to bits 4i to 4i+3: (1,2,3,4) gives 0x4321, and 15 in the fourth place
        // gives 0xf000.
        assertEquals((short) 0x4321, r.a(1, 2, 3, 4));
        assertEquals((short) 0xf000, r.a(0, 0, 0, 15));
    }

    @Test
    void nibblePackingRejectsEachOutOfRangeNibble() {
        // Each place is checked on its own, so a 16 in any one of the four must throw.
        assertThrows(IllegalArgumentException.class, () -> r.a(16, 0, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> r.a(0, 16, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> r.a(0, 0, 16, 0));
        assertThrows(IllegalArgumentException.class, () -> r.a(0, 0, 0, 16));
    }

    @Test
    void twoNibblesMakeOneByte() {
        // The two-argument b puts its first nibble low: 0xa and 0x5 give 0x5a. A 16 or a -1 in
        // either place is refused.
        assertEquals(0x5a, r.b(0xa, 0x5));
        assertThrows(IllegalArgumentException.class, () -> r.b(16, 0));
        assertThrows(IllegalArgumentException.class, () -> r.b(0, -1));
    }
}
