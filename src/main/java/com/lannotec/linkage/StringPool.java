package com.lannotec.linkage;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class StringPool {
    static String get(String s) {
        return s;
    }

    static String of(String s) {
        return s;
    }
}
