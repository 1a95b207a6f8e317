package com.android.dx.io.a;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class L$H {
    static String decode(String s) {
        return s;
    }
}
