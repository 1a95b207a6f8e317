package com.android.dx.a.d;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class m$l {
    static String Q(String s) {
        return s;
    }
}
