package com.android.dx.collect;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class b$q {
    static String l(String s) {
        return s;
    }
}
