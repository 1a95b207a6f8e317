package com.galletec.arsc;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class MessageStrings {
    static String decode(String s) {
        return s;
    }
}
