package com.android.dx.command.dump;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class c$Main {
    static String s(String s) {
        return s;
    }
}
