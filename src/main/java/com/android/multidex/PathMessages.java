package com.android.multidex;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class PathMessages {
    static String decode(String s) {
        return s;
    }
}
