package com.android.dx.d.spec;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class StringPool {
    static String get(String s) {
        return s;
    }
}
