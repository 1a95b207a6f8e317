package com.android.dx.d.a;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class d$e {
    static String r(String s) {
        return s;
    }
}
