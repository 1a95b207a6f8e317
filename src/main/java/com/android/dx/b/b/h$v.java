package com.android.dx.b.b;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class h$v {
    static String A(String s) {
        return s;
    }
}
