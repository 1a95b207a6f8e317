package com.android.io;

/** An output that takes bytes one at a time. */
public interface c {
    /** Writes the low eight bits of {@code value}. */
    void e(int value);
}
