/*
 * Checks the life of an AlignedItem through OneByte, a subclass whose contents are the single byte
 * 7. It covers construction checks, one-time offset allocation, one-time finish and writing.
 * finish must come before getByteCount or writeTo. An offset must exist, from allocateOffset or
 * from writeTo, before getOffset or offsetAfter can be used. Each test builds its own item, so no
 * state crosses tests.
 */
package com.android.dx.constant;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.android.dx.collect.AnnotatedOutput;
import com.android.dx.collect.ByteArrayAnnotatedOutput;
import java.util.Collection;
import java.util.Collections;
import org.junit.jupiter.api.Test;

/** Alignment, offset and finishing rules of {@link AlignedItem}. */
class AlignedItemTest {
    /** Section whose contents are one byte, 7; counts its calculate() calls. */
    private static final class OneByte extends AlignedItem {
        /**
         * Incremented by each calculate() call, so a test can count how many times finish ran it.
         */
        int calculated;

        OneByte(int alignment) {
            // Null is accepted as the first argument here, whereas typeIsRequired shows that a
            // null second argument is refused with NullPointerException.
            super(null, new DexWriter(), alignment);
        }

        @Override
        public int comparePosition(Constant other) {
            return 0;
        }

        @Override
        public Collection<? extends Constant> getItems() {
            return Collections.emptyList();
        }

        @Override
        protected void calculate() {
            calculated++;
        }

        @Override
        public int getByteCount() {
            // checkFinished makes the size unreadable before finish, which
            // finishCalculatesOnceAndOnlyOnce relies on.
            checkFinished();
            return 1;
        }

        @Override
        protected void writeContents(AnnotatedOutput out) {
            out.writeByte(7);
        }
    }

    @Test
    void alignmentMustBeAPositivePowerOfTwo() {
        // 0 and -4 fail for not being positive, and 3 and 12 for not being powers of two. 1 and 16
        // are accepted and reported back unchanged.
        for (int bad : new int[] {0, -4, 3, 12}) {
            assertThrows(IllegalArgumentException.class, () -> new OneByte(bad), "alignment " + bad);
        }
        assertEquals(1, new OneByte(1).getAlignment());
        assertEquals(16, new OneByte(16).getAlignment());
    }

    @Test
    void typeIsRequired() {
        assertThrows(NullPointerException.class, () -> new AlignedItem(null, null, 4) {
            @Override public int comparePosition(Constant other) { return 0; }
            @Override public Collection<? extends Constant> getItems() { return null; }
            @Override protected void calculate() { }
            @Override public int getByteCount() { return 0; }
            @Override protected void writeContents(AnnotatedOutput out) { }
        });
    }

    @Test
    void allocateOffsetRoundsUpToTheAlignment() {
        OneByte eight = new OneByte(8);
        // 13 rounded up to a multiple of 8 is 16, and the returned value is also stored as the
        // offset. An already aligned 24 stays 24, and alignment 1 leaves 13 as it is.
        assertEquals(16, eight.allocateOffset(13));
        assertEquals(16, eight.getOffset());
        OneByte aligned = new OneByte(8);
        assertEquals(24, aligned.allocateOffset(24));
        OneByte one = new OneByte(1);
        assertEquals(13, one.allocateOffset(13));
    }

    @Test
    void allocateOffsetRejectsANegativeOffset() {
        assertThrows(IllegalArgumentException.class, () -> new OneByte(4).allocateOffset(-1));
    }

    @Test
    void allocateOffsetIsAllowedOnce() {
        OneByte item = new OneByte(4);
        item.allocateOffset(4);
        // The second call throws, and the first offset, 4, stays in place.
        assertThrows(RuntimeException.class, () -> item.allocateOffset(8));
        assertEquals(4, item.getOffset());
    }

    @Test
    void offsetIsUnknownBeforeAllocation() {
        OneByte item = new OneByte(4);
        assertThrows(RuntimeException.class, item::getOffset);
        // offsetAfter also needs the item's offset, so it fails the same way before allocation.
        assertThrows(RuntimeException.class, () -> item.offsetAfter(0));
    }

    @Test
    void offsetAfterAddsToTheItemsOffset() {
        OneByte item = new OneByte(4);
        item.allocateOffset(0x70);
        assertEquals(0x70, item.offsetAfter(0));
        // offsetAfter adds its argument to the offset, so 0x70 + 12 = 0x7c. A negative argument is
        // refused.
        assertEquals(0x7c, item.offsetAfter(12));
        assertThrows(IllegalArgumentException.class, () -> item.offsetAfter(-1));
    }

    @Test
    void finishCalculatesOnceAndOnlyOnce() {
        OneByte item = new OneByte(4);
        // getByteCount throws before finish. After one finish, calculate has run once and the size
        // reads 1.
        assertThrows(RuntimeException.class, item::getByteCount);
        item.finish();
        assertEquals(1, item.calculated);
        assertEquals(1, item.getByteCount());
        // A second finish throws without calling calculate again, so the count stays at 1.
        assertThrows(RuntimeException.class, item::finish);
        assertEquals(1, item.calculated);
    }

    @Test
    void writeToRequiresAFinishedItem() {
        OneByte item = new OneByte(4);
        assertThrows(RuntimeException.class, () -> item.writeTo(new ByteArrayAnnotatedOutput()));
    }

    @Test
    void writeToAlignsTheOutputAndTakesItsCursorAsTheOffset() {
        ByteArrayAnnotatedOutput out = new ByteArrayAnnotatedOutput();
        out.writeByte(1);
        out.writeByte(2);
        out.writeByte(3);
        OneByte item = new OneByte(4);
        item.finish();
        // Three bytes are already written and the alignment is 4, so writeTo pads one zero byte
        // first. The cursor position 4 becomes the offset, and the content byte 7 follows.
        item.writeTo(out);
        assertEquals(4, item.getOffset());
        assertArrayEquals(new byte[] {1, 2, 3, 0, 7}, out.f());
    }

    @Test
    void writeToAtTheAllocatedOffsetKeepsIt() {
        ByteArrayAnnotatedOutput out = new ByteArrayAnnotatedOutput();
        out.writeInt(0);
        out.writeByte(9);
        OneByte item = new OneByte(8);
        // With alignment 8, allocateOffset(5) stores 8. The output holds five bytes, so writeTo
        // pads three zeros to reach 8, and the stored offset stays 8.
        item.allocateOffset(5);
        item.finish();
        item.writeTo(out);
        assertEquals(8, item.getOffset());
        assertArrayEquals(new byte[] {0, 0, 0, 0, 9, 0, 0, 0, 7}, out.f());
    }
}
