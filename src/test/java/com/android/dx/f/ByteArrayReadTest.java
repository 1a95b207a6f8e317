/*
 * Checks reads on e over DATA, a ten-byte array, and over slices of it. Reads are big-endian,
 * signed calls extend the sign and unsigned calls do not. A slice counts offsets from its own
 * start but can map them back to offsets in the array it views.
 */
package com.android.dx.f;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Rules of the byte-array view {@link e}: big-endian reads, signedness, slices, argument checks. */
class ByteArrayReadTest {
    /**
     * The first two bytes, 0xfe and 0x80, have the top bit set, so signed and unsigned reads of
     * them differ.
     */
    private static final byte[] DATA = {
        (byte) 0xfe, (byte) 0x80, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, (byte) 0xff
    };

    @Test
    void signedReadsExtendTheSignAndUnsignedReadsDoNot() {
        e bytes = new e(DATA);
        assertEquals(10, bytes.a());
        assertEquals(-2, bytes.a(0));
        assertEquals(0xfe, bytes.e(0));
        // Bytes 0xfe and 0x80 read as 0xfe80, which is negative as a short and 65152 when read
        // unsigned.
        assertEquals((short) 0xfe80, bytes.b(0));
        assertEquals(0xfe80, bytes.f(0));
    }

    @Test
    void wideReadsAreBigEndian() {
        e bytes = new e(DATA);
        assertEquals(0x01020304, bytes.c(2));
        // The eight bytes from offset 2 are 01 through 07 and then ff, so the high word is
        // 0x01020304 and the low word is 0x050607ff.
        assertEquals((long) 0x01020304 << 32 | 0x050607ffL, bytes.d(2));
        // the low word is taken unsigned
        assertEquals(0x0000000180000000L, new e(new byte[] {0, 0, 0, 1, (byte) 0x80, 0, 0, 0}).d(0));
    }

    @Test
    void sliceReadsFromItsOwnStartAndMapsOffsetsBack() {
        e whole = new e(DATA);
        e slice = whole.a(2, 6);
        assertEquals(4, slice.a());
        assertEquals(0x01, slice.a(0));
        assertEquals(0x01020304, slice.c(0));
        // Slice offset 3 maps back to array offset 2 + 3 = 5.
        assertEquals(5, slice.a(3, DATA));
        // A slice of a slice adds both starts: bytes 2 to 10, then bytes 1 to 3 of those. Its
        // offset 0 is therefore array byte 3, and the two bytes read 0x0203.
        assertEquals(0x0203, new e(DATA, 2, 10).a(1, 3).f(0));
    }

    @Test
    void underlyingOffsetRejectsAnotherArray() {
        e slice = new e(DATA, 2, 6);
        assertThrows(IllegalArgumentException.class, () -> slice.a(0, new byte[10]));
    }

    @Test
    void constructorRejectsBadRanges() {
        assertThrows(NullPointerException.class, () -> new e(null, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> new e(DATA, -1, 3));
        assertThrows(IllegalArgumentException.class, () -> new e(DATA, 5, 4));
        // An end of 11 passes the array length of 10, and a start of 5 after an end of 4 is
        // reversed. Both throw, like the negative start.
        assertThrows(IllegalArgumentException.class, () -> new e(DATA, 0, 11));
    }
}
