package com.android.dx.a.e;

/**
 * A class file, as far as the rest of the code reads it.
 */
public interface c extends f {
    /** @return the access flags of the class */
    int g();

    /** @return null-ok; the name of the source file, if the class file names it */
    com.android.dx.d.c.y n();
}
