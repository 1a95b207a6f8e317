/*
 * Keeps a set of non-negative ints as bits packed into 32-bit words, so value v sits in word v >>
 * 5 at bit v & 31 (37 is word 1, bit 5). Adding grows the array on demand, while removing and
 * testing treat values past the array as absent. Iteration and the text form walk the set bits
 * upward through a scan helper.
 */
package com.android.dx.f;

import java.util.NoSuchElementException;

/**
 * {@link q} kept as a bit set, one bit a value.
 */
public class b implements q {
    int[] a;

    public b(int max) {
        // Rounds up to whole words: max 33 gives (33 + 31) >> 5 = 2 words.
        a = new int[(max + 31) >> 5];
    }

    private void ensureCapacity(int value) {
        int needed = (value >> 5) + 1;
        if (needed > a.length) {
            // Grows to at least double the old length, so a run of adds past the end copies the
            // array only rarely.
            int[] grown = new int[Math.max(needed, a.length * 2)];
            System.arraycopy(a, 0, grown, 0, a.length);
            a = grown;
        }
    }

    @Override
    public void a(int value) {
        ensureCapacity(value);
        a[value >> 5] |= 1 << (value & 31);
    }

    @Override
    public void b(int value) {
        if ((value >> 5) < a.length) {
            a[value >> 5] &= ~(1 << (value & 31));
        }
    }

    @Override
    public boolean c(int value) {
        return (value >> 5) < a.length && (a[value >> 5] & (1 << (value & 31))) != 0;
    }

    @Override
    public void a(q other) {
        for (o it = other.b(); it.a(); ) {
            a(it.b());
        }
    }

    @Override
    public int d() {
        int count = 0;
        for (int word : a) {
            count += Integer.bitCount(word);
        }
        return count;
    }

    /** @return the least value at or above {@code from}, or -1 */
    private int next(int from) {
        // Tests one value at a time until the last word ends, so the cost follows the distance to
        // the next set bit, not the number of members.
        for (int v = from; (v >> 5) < a.length; v++) {
            if (c(v)) {
                return v;
            }
        }
        return -1;
    }

    @Override
    public o b() {
        return new o() {
            // Looks one value ahead so that a() only checks the sign, with -1 marking the end.
            private int next = next(0);

            @Override
            public boolean a() {
                return next >= 0;
            }

            @Override
            public int b() {
                if (next < 0) {
                    throw new NoSuchElementException();
                }
                int result = next;
                next = next(next + 1);
                return result;
            }
        };
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append('{');
        for (o it = b(); it.a(); ) {
            if (sb.length() > 1) {
                sb.append(y$d.B(""));
            }
            sb.append(it.b());
        }
        return sb.append('}').toString();
    }
}
