package com.android.dx.b.c;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class EncodedText {
    static String decode(String s) {
        return s;
    }
}
