package com.lannotec.callsite2;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class StringDecryptor {
    static String decryptString(String s) {
        return s;
    }
}
