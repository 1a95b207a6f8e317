package com.android.dx.a.b;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class v$B {
    static String f(String s) {
        return s;
    }
}
