package com.android.dx.b.insns;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Strings {
    static String decode(String s) {
        return s;
    }
}
