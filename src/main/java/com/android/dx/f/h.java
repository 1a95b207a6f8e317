/*
 * Reads the bytes of an e in order as an InputStream, with b as its read position and c as the
 * mark that reset() returns to. The mark needs no limit because no data is buffered.
 */
package com.android.dx.f;

import java.io.InputStream;

/**
 * Input stream over the bytes of an {@link e}.
 */
public class h extends InputStream {
    private final e a;
    private int b;
    private int c;

    public h(e bytes) {
        this.a = bytes;
        this.b = 0;
        this.c = 0;
    }

    @Override
    public int read() {
        if (b >= e.access$000(a)) {
            return -1;
        }
        int result = e.access$100(a, b);
        b++;
        return result;
    }

    @Override
    public int read(byte[] arr, int offset, int length) {
        int maxLength = e.access$000(a) - b;
        // Signals end of stream only when bytes were asked for; a zero-length request at the end
        // returns 0.
        if (maxLength <= 0 && length > 0) {
            return -1;
        }
        if (length > maxLength) {
            length = maxLength;
        }
        System.arraycopy(e.access$200(a), b + e.access$300(a), arr, offset, length);
        b += length;
        return length;
    }

    @Override
    public int available() {
        return e.access$000(a) - b;
    }

    @Override
    public void mark(int reserve) {
        c = b;
    }

    @Override
    public void reset() {
        b = c;
    }

    @Override
    public boolean markSupported() {
        return true;
    }
}
