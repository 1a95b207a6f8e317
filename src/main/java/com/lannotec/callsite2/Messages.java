package com.lannotec.callsite2;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Messages {
    static String decode(String s) {
        return s;
    }

    static String decryptString(String s) {
        return s;
    }

    static String o(String s) {
        return s;
    }
}
