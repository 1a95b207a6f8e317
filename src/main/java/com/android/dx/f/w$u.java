package com.android.dx.f;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class w$u {
    static String H(String s) {
        return s;
    }
}
