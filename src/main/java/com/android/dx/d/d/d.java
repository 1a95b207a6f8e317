package com.android.dx.d.d;

/**
 * Something that has a type: a type itself, a typed constant or a register spec.
 */
public interface d extends com.android.dx.f.y, com.android.dx.code.type.Type {
    /** @return non-null; the type */
    c a();

    @Override
    default com.android.dx.code.type.TypeDescriptor getType() {
        return a();
    }

    @Override
    default String describe() {
        return e();
    }

    /** @return non-null; the type as it is used in frames */
    d b();

    /** @return the basic type kind of the type */
    int c();

    /** @return the basic kind of {@link #b()} */
    int d();

    /** @return whether the value is a constant */
    boolean f();
}
