/*
 * Stores each value v as bit v & 31 of word v >> 5, so 37 is bit 5 of word 1. add grows the word
 * array on demand, while remove and contains treat values past its end as absent. The iterator
 * walks upward through nextSet, so values come out in ascending order.
 */
package com.android.dx.collect;

import java.util.NoSuchElementException;

/**
 * {@link IntSet} kept as a bit set, one bit a value.
 */
public class BitIntSet implements IntSet {
    /** The bits, 32 values an element. */
    int[] bits;

    public BitIntSet(int max) {
        // Rounds up to whole words: max 33 gives (33 + 31) >> 5 = 2 words, and max 0 gives none.
        bits = new int[(max + 31) >> 5];
    }

    private void ensureCapacity(int value) {
        int needed = (value >> 5) + 1;
        if (needed > bits.length) {
            // Grows to at least double the current length, so rising adds copy the array only a
            // few times; for example, 2 words and value 200 give max(7, 4) = 7 words.
            int[] grown = new int[Math.max(needed, bits.length * 2)];
            System.arraycopy(bits, 0, grown, 0, bits.length);
            bits = grown;
        }
    }

    @Override
    public void add(int value) {
        ensureCapacity(value);
        bits[value >> 5] |= 1 << (value & 31);
    }

    @Override
    public void remove(int value) {
        if ((value >> 5) < bits.length) {
            bits[value >> 5] &= ~(1 << (value & 31));
        }
    }

    @Override
    public boolean contains(int value) {
        return (value >> 5) < bits.length && (bits[value >> 5] & (1 << (value & 31))) != 0;
    }

    @Override
    public void addAll(IntSet other) {
        for (IntIterator it = other.iterator(); it.hasNext(); ) {
            add(it.next());
        }
    }

    @Override
    public int size() {
        int count = 0;
        for (int word : bits) {
            count += Integer.bitCount(word);
        }
        return count;
    }

    /** @return the least value in the set at or above {@code from}, or -1 */
    int nextSet(int from) {
        // Tests candidates one value at a time, not word by word, and stops once past the last
        // word.
        for (int i = from; (i >> 5) < bits.length; i++) {
            if (contains(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public IntIterator iterator() {
        return new IntIterator() {
            private int next = nextSet(0);

            @Override
            public boolean hasNext() {
                return next >= 0;
            }

            @Override
            public int next() {
                if (next < 0) {
                    throw new NoSuchElementException();
                }
                int result = next;
                next = nextSet(next + 1);
                return result;
            }
        };
    }
}
