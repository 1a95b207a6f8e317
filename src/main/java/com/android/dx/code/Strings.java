package com.android.dx.code;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Strings {
    static String text(String s) {
        return s;
    }
}
