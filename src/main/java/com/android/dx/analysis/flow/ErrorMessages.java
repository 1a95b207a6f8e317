package com.android.dx.analysis.flow;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class ErrorMessages {
    static String O(String s) {
        return s;
    }
    static String decode(String s) {
        return s;
    }
    static String text(String s) {
        return s;
    }
}
