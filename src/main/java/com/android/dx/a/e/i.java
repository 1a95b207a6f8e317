package com.android.dx.a.e;

/**
 * The methods of a class file.
 */
public interface i {
    /** @return the number of methods */
    int b();

    /**
     * @param n the index
     * @return non-null; the method at that index
     */
    h a(int n);
}
