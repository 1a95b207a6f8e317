package com.lannotec.linkage;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class PatternStrings {
    static String decode(String s) {
        return s;
    }
}
