package com.android.dx.d.d;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class c$d {
    static String K(String s) {
        return s;
    }
}
