package com.android.dx.constant;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class j$r {
    static String G(String s) {
        return s;
    }
}
