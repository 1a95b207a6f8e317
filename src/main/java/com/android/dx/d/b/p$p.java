package com.android.dx.d.b;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class p$p {
    static String a(String s) {
        return s;
    }
}
