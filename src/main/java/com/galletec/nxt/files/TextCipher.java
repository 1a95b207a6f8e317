package com.galletec.nxt.files;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class TextCipher {
    static String decrypt(String s) {
        return s;
    }
}
