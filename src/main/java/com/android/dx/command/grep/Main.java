package com.android.dx.command.grep;

import com.android.sortkey.ConstantPool;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.regex.Pattern;

/**
 * Start of grep: prints the places in a dex file whose strings match a regular expression.
 * Arguments: the dex file, the expression.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        ConstantPool dex = new ConstantPool(new File(args[0]));
        PrintWriter out = new PrintWriter(System.out);
        new GrepSearch(dex, Pattern.compile(args[1]), out).countMatches();
        out.flush();
    }

    /** Text class of this package's files: the project's strings are hidden; returns its argument unchanged. */
    static final class Text {
        static String get(String s) {
            return s;
        }
    }
}
