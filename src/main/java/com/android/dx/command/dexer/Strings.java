package com.android.dx.command.dexer;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Strings {
    static String get(String s) {
        return s;
    }
}
