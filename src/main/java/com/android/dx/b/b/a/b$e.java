package com.android.dx.b.b.a;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class b$e {
    static String B(String s) {
        return s;
    }
}
