package com.android.dx.b.a;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class a$b {
    static String o(String s) {
        return s;
    }
}
