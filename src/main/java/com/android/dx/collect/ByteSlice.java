package com.android.dx.collect;

/**
 * A read-only range of a byte array.
 */
public final class ByteSlice {
    private final byte[] bytes;
    private final int start;
    private final int size;

    public ByteSlice(byte[] bytes, int start, int end) {
        if (bytes == null) {
            throw new NullPointerException(b$q.l(""));
        }
        if (start < 0 || end < start || end > bytes.length) {
            throw new IllegalArgumentException(b$q.l(""));
        }
        this.bytes = bytes;
        this.start = start;
        this.size = end - start;
    }

    public ByteSlice(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    public int size() {
        return size;
    }

    /** @return the unsigned byte at {@code offset} */
    public int getUnsignedByte(int offset) {
        if (offset < 0 || offset >= size) {
            throw new IndexOutOfBoundsException(b$q.l("") + offset);
        }
        return bytes[start + offset] & 0xff;
    }

    /** @return the range from {@code from} to {@code to} of this slice */
    public ByteSlice slice(int from, int to) {
        if (from < 0 || to < from || to > size) {
            throw new IllegalArgumentException(b$q.l(""));
        }
        return new ByteSlice(bytes, start + from, start + to);
    }
}
