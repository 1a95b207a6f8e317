package com.android.dx.code.type;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class EncodedStrings {
    static String decode(String s) {
        return s;
    }
}
