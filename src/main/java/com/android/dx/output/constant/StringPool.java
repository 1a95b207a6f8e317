package com.android.dx.output.constant;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class StringPool {
    static String decode(String s) {
        return s;
    }
}
