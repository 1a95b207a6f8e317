package com.android.dx.b.insns;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class n$J {
    static String a(String s) {
        return s;
    }
}
