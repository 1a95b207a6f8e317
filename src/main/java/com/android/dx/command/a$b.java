package com.android.dx.command;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class a$b {
    static String C(String s) {
        return s;
    }
}
