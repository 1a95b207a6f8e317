package com.android.dx.d.spec;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class s$r {
    static String m(String s) {
        return s;
    }
}
