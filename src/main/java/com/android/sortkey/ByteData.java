package com.android.sortkey;

import com.android.io.ByteSource;
import java.nio.ByteBuffer;

/** The bytes of one encoded value. */
public class ByteData {
    final byte[] bytes;

    public ByteData(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Returns a source that reads these bytes from the first. */
    ByteSource asByteSource() {
        return ByteBuffer.wrap(bytes)::get;
    }
}
