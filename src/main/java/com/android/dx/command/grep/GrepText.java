package com.android.dx.command.grep;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class GrepText {
    static String get(String s) {
        return s;
    }
}
