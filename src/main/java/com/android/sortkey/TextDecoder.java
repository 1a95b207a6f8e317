package com.android.sortkey;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class TextDecoder {
    static String decode(String s) {
        return s;
    }
}
