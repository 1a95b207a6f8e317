package com.android.dx.command;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Main$b {
    static String S(String s) {
        return s;
    }
}
