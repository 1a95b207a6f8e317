package com.android.dx.payload;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class f$b {
    static String L(String s) {
        return s;
    }
}
