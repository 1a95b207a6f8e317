package com.android.dx.a.c;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class b$a {
    static String Q(String s) {
        return s;
    }
}
