package com.android.dx.collect;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class MessageText {
    static String resolve(String s) {
        return s;
    }
}
