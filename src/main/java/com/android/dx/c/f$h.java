package com.android.dx.c;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class f$h {
    static String L(String s) {
        return s;
    }
}
