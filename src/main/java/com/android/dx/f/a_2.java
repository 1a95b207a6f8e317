package com.android.dx.f;

/**
 * Output of bytes that can carry annotations describing them.
 */
public interface a_2 {
    /** @return the current write position */
    int g();

    /** @return whether annotations are kept */
    boolean a();

    /** @return whether annotations are to be verbose */
    boolean b();

    /** @return the width of the annotation text */
    int d();

    /** Annotates the next {@code width} bytes. */
    void a(int width, String text);

    /** Starts an annotation that runs to the next one or to {@link #c()}. */
    void a(String text);

    /** Ends the open annotation. */
    void c();

    /** Writes a byte. */
    void e(int value);

    /** Writes a 16-bit value, little-endian. */
    void b(int value);

    /** Writes a 32-bit value, little-endian. */
    void c(int value);

    /** Writes an unsigned LEB128 value; @return the number of bytes written */
    int d(int value);

    /** Writes the given bytes. */
    void a(byte[] bytes);

    /** Writes the bytes of a byte array. */
    void a(e bytes);

    /** Throws unless the write position is {@code expected}. */
    void a(int expected);

    /** Writes zeroes up to the next multiple of {@code alignment}. */
    void h(int alignment);
}
