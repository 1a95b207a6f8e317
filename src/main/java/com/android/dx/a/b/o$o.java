package com.android.dx.a.b;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class o$o {
    static String e(String s) {
        return s;
    }
}
