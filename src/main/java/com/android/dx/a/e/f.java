package com.android.dx.a.e;

/**
 * Something that carries attributes: a class file, a field or a method.
 */
public interface f {
    /** @return non-null; the attributes */
    b e();
}
