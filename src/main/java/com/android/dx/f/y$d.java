package com.android.dx.f;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class y$d {
    static String B(String s) {
        return s;
    }
}
