package com.android.dx.b.b;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class n$J {
    static String a(String s) {
        return s;
    }
}
