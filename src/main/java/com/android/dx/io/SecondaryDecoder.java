package com.android.dx.io;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class SecondaryDecoder {
    static String decode(String s) {
        return s;
    }
}
