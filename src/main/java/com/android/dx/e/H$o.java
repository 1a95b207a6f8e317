package com.android.dx.e;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class H$o {
    static String r(String s) {
        return s;
    }
}
