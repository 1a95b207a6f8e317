package com.android.dx.b.insns;

/** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
final class G$i {
    static String Z(String s) {
        return s;
    }
}
