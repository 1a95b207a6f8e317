package com.android.dx.a.e;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class m$m {
    static String U(String s) {
        return s;
    }
}
