package com.android.io;

/** A sink of bytes written one at a time. */
public interface ByteSink {
    void writeByte(int value);
}
