package com.android.multidex;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class d$f {
    static String L(String s) {
        return s;
    }
}
