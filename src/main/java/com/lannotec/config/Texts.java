package com.lannotec.config;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class Texts {
    static String decode(String s) {
        return s;
    }

    static String get(String s) {
        return s;
    }

    static String text(String s) {
        return s;
    }
}
