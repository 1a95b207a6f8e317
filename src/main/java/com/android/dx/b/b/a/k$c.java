package com.android.dx.b.b.a;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class k$c {
    static String j(String s) {
        return s;
    }
}
