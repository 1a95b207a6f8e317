package com.android.dx.command.findusages;

/** Holds a text class of this package's files: the project's strings are hidden. */
final class Decoding {
    /** Returns its argument unchanged. */
    static final class Strings {
        static String decode(String s) {
            return s;
        }
    }
}
