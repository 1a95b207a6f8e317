package com.android.dx.d.c;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class z$k {
    static String O(String s) {
        return s;
    }
}
