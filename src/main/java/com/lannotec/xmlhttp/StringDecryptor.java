package com.lannotec.xmlhttp;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class StringDecryptor {
    static String decrypt(String s) {
        return s;
    }
}
