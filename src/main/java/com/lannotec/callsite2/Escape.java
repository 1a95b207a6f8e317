package com.lannotec.callsite2;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Escape {
    static String decode(String s) {
        return s;
    }

    static String decryptString(String s) {
        return s;
    }

    static String pattern(String s) {
        return s;
    }
}
