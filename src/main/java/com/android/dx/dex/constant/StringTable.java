package com.android.dx.dex.constant;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class StringTable {
    static String get(String s) {
        return s;
    }
}
