package com.android.dx.a.e;

/**
 * The fields of a class file.
 */
public interface e {
    /** @return the number of fields */
    int b();

    /**
     * @param n the index
     * @return non-null; the field at that index
     */
    g a(int n);
}
