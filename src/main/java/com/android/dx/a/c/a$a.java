package com.android.dx.a.c;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class a$a {
    static String k(String s) {
        return s;
    }
}
