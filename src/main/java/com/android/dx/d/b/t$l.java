package com.android.dx.d.b;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class t$l {
    static String p(String s) {
        return s;
    }
}
