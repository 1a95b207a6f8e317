package com.android.dx.e.a;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class s$g {
    static String G(String s) {
        return s;
    }
}
