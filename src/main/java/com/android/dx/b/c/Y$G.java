package com.android.dx.b.c;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Y$G {
    static String I(String s) {
        return s;
    }
}
