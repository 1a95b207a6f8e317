package com.lannotec.plugin;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Text {
    static String decode(String s) {
        return s;
    }
}
