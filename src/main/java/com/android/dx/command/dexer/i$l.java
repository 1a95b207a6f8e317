package com.android.dx.command.dexer;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class i$l {
    static String t(String s) {
        return s;
    }
}
