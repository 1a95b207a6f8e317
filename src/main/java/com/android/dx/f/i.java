/*
 * Writes little-endian numbers, LEB128 values and raw bytes at a cursor into a byte array. The
 * array grows when the writer was built from a size, and a write that would overflow a caller's
 * own array throws instead. Annotations are held as {start, end, text} entries, where an end of -1
 * marks one still open. Each new annotation first closes the open one at the cursor, and c()
 * closes it explicitly. Every annotation call does nothing while the list is null.
 */
package com.android.dx.f;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * {@link a_2} that writes into a byte array, growable unless one is given.
 */
public class i implements a_2, com.android.io.c {
    /**
     * True only for arrays this class allocates; a caller's array is written in place and never
     * replaced.
     */
    private final boolean stretchy;
    private byte[] data;
    private int cursor;
    private boolean verbose;
    private ArrayList<Object[]> annotations;
    private int annotationWidth;

    public i(byte[] data) {
        this(data, false);
    }

    public i() {
        this(1000);
    }

    public i(int initialCapacity) {
        this(new byte[initialCapacity], true);
    }

    private i(byte[] data, boolean stretchy) {
        if (data == null) {
            throw new NullPointerException(w$u.H(""));
        }
        this.stretchy = stretchy;
        this.data = data;
        this.cursor = 0;
    }

    private void ensureCapacity(int desiredSize) {
        if (data.length < desiredSize) {
            if (!stretchy) {
                throw new IndexOutOfBoundsException(y$d.B(""));
            }
            // Over-allocates: an array of 1000 that must hold 1002 bytes becomes 3004 long, so the
            // writes that follow rarely copy again.
            data = Arrays.copyOf(data, desiredSize * 2 + 1000);
        }
    }

    /** @return a copy of the bytes written so far */
    public byte[] f() {
        // Trims to the cursor, since the array usually has spare room past what was written.
        return Arrays.copyOf(data, cursor);
    }

    @Override
    public int g() {
        return cursor;
    }

    @Override
    public boolean a() {
        return annotations != null;
    }

    @Override
    public boolean b() {
        return verbose;
    }

    @Override
    public int d() {
        return annotationWidth;
    }

    @Override
    public void a(int width, String text) {
        if (annotations == null) {
            return;
        }
        c();
        // Starts no earlier than where the last annotation ended, so ranges do not overlap even if
        // the cursor has not moved past it.
        int start = annotations.isEmpty() ? 0 : Math.max(0, (Integer) annotations.get(annotations.size() - 1)[1]);
        start = Math.max(start, cursor);
        annotations.add(new Object[] {start, start + width, text});
    }

    @Override
    public void a(String text) {
        if (annotations == null) {
            return;
        }
        c();
        annotations.add(new Object[] {cursor, -1, text});
    }

    @Override
    public void c() {
        if (annotations == null || annotations.isEmpty()) {
            return;
        }
        Object[] last = annotations.get(annotations.size() - 1);
        if ((Integer) last[1] < 0) {
            last[1] = cursor;
        }
    }

    @Override
    public void e(int value) {
        ensureCapacity(cursor + 1);
        data[cursor++] = (byte) value;
    }

    @Override
    public void b(int value) {
        ensureCapacity(cursor + 2);
        data[cursor] = (byte) value;
        data[cursor + 1] = (byte) (value >> 8);
        cursor += 2;
    }

    @Override
    public void c(int value) {
        ensureCapacity(cursor + 4);
        data[cursor] = (byte) value;
        data[cursor + 1] = (byte) (value >> 8);
        data[cursor + 2] = (byte) (value >> 16);
        data[cursor + 3] = (byte) (value >> 24);
        cursor += 4;
    }

    @Override
    public int d(int value) {
        int start = cursor;
        int remaining = value >>> 7;
        while (remaining != 0) {
            // Emits the low 7 bits with the continuation bit set while higher bits remain: 300
            // writes 0xAC then 0x02 and returns 2.
            e((value & 0x7f) | 0x80);
            value = remaining;
            remaining >>>= 7;
        }
        e(value & 0x7f);
        return cursor - start;
    }

    @Override
    public void a(byte[] bytes) {
        ensureCapacity(cursor + bytes.length);
        System.arraycopy(bytes, 0, data, cursor, bytes.length);
        cursor += bytes.length;
    }

    @Override
    public void a(e bytes) {
        int size = bytes.a();
        for (int k = 0; k < size; k++) {
            e(bytes.a(k));
        }
    }

    @Override
    public void a(int expected) {
        if (cursor != expected) {
            throw new IllegalStateException(y$d.B("") + expected
                    + y$d.B("") + cursor);
        }
    }

    @Override
    public void h(int alignment) {
        int mask = alignment - 1;
        if (alignment < 0 || (alignment & mask) != 0) {
            throw new IllegalArgumentException(w$u.H(""));
        }
        // Rounds the cursor up: alignment 4 at cursor 5 gives (5 + 3) & ~3 = 8, so three zero
        // bytes are written.
        int end = (cursor + mask) & ~mask;
        ensureCapacity(end);
        while (cursor < end) {
            data[cursor++] = 0;
        }
    }
}
