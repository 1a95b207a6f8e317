package com.android.dx.b.b.ops;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class p$j {
    static String Z(String s) {
        return s;
    }
}
