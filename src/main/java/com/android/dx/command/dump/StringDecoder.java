package com.android.dx.command.dump;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class StringDecoder {
    static String decode(String s) {
        return s;
    }
}
