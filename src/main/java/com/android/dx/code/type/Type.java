package com.android.dx.code.type;

/**
 * Something that has a type, as the readable files name it; {@code com.android.dx.d.d.d} extends it.
 */
public interface Type {
    /** @return non-null; the type */
    TypeDescriptor getType();

    /** @return non-null; the human-oriented text form */
    String describe();
}
