package com.android.dx.analysis.flow;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Messages {
    static String text(String s) {
        return s;
    }
}
