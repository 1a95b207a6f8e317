package com.android.dx.d.c;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class u$t {
    static String s(String s) {
        return s;
    }
}
