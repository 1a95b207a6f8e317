package com.android.dx.a.b;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class h$I {
    static String j(String s) {
        return s;
    }
}
