package com.android.dx.b.a;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class d$d {
    static String t(String s) {
        return s;
    }
}
