package com.android.dx.command.findusages;

/** Text class of this package's files: the project's strings are hidden; each method returns its argument unchanged. */
final class LineFormat {
    static String text(String s) {
        return s;
    }

    static String decode(String s) {
        return s;
    }
}
