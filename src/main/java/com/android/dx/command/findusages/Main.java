package com.android.dx.command.findusages;

import com.android.sortkey.i;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Start of find-usages: prints where the members named by a pattern, declared by the
 * classes named by another pattern, are used in a dex file.
 * Arguments: the dex file, the class pattern, the member pattern.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        i dex = new i(new File(args[0]));
        PrintWriter out = new PrintWriter(System.out);
        new UsageFinder(dex, args[1], args[2], out).printUsages();
        out.flush();
    }

    /** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
    static final class Strings {
        static String decode(String s) {
            return s;
        }
    }
}
