package com.android.dx.dex.insns;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Messages {
    static String message(String s) {
        return s;
    }
}
