package com.android.dx.a.e;

/**
 * A method of a class file.
 */
public interface h extends g {
    /** @return non-null; the prototype of the method, as its descriptor gives it */
    com.android.dx.code.type.Prototype g();
}
