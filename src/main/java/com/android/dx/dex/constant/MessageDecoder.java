package com.android.dx.dex.constant;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class MessageDecoder {
    static String decode(String s) {
        return s;
    }
}
