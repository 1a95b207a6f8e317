package com.android.dx.d.d;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class a$d {
    static String x(String s) {
        return s;
    }
}
