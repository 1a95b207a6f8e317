package com.android.io;

/** A source of bytes read one at a time. */
public interface ByteSource {
    byte readByte();
}
