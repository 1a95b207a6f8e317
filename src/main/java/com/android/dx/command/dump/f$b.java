package com.android.dx.command.dump;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class f$b {
    static String K(String s) {
        return s;
    }
}
