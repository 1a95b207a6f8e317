package com.android.dx.command.annotool;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class StringResolver {
    static String resolve(String s) {
        return s;
    }
}
