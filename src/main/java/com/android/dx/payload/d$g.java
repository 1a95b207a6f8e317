package com.android.dx.payload;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class d$g {
    static String J(String s) {
        return s;
    }
}
