/*
 * Exposes the inherited one-letter methods of com.android.dx.f.a_2 under descriptive names. Every
 * default except the zero writers is a single forwarding call that adds no logic of its own.
 * writeZeros is a second spelling of writeZeroes.
 */
package com.android.dx.collect;

/**
 * Annotated byte output, under the names that the readable files use; each one hands on
 * to the matching method of {@link com.android.dx.f.a_2}.
 */
public interface AnnotatedOutput extends com.android.dx.f.a_2 {
    default boolean annotates() {
        return a();
    }

    default boolean isVerbose() {
        return b();
    }

    default void annotate(int width, String text) {
        a(width, text);
    }

    default void annotate(String text) {
        a(text);
    }

    default void endAnnotation() {
        c();
    }

    default int getCursor() {
        return g();
    }

    default void alignTo(int alignment) {
        h(alignment);
    }

    default void writeByte(int value) {
        e(value);
    }

    default void writeShort(int value) {
        b(value);
    }

    default void writeInt(int value) {
        c(value);
    }

    /**
     * Passes back d's return value unchanged.
     */
    default int writeUleb128(int value) {
        return d(value);
    }

    default void write(byte[] bytes) {
        a(bytes);
    }

    /**
     * Writes each zero through the same call that writeByte uses, one per loop. For example, count
     * 3 makes three calls, while a count of zero or less writes nothing.
     */
    default void writeZeroes(int count) {
        for (int k = 0; k < count; k++) {
            e(0);
        }
    }

    /**
     * Delegates so that both spellings share one loop.
     */
    default void writeZeros(int count) {
        writeZeroes(count);
    }
}
