package com.android.dx.command;

import java.io.PrintStream;

/**
 * The streams that the command line's tools print to: {@code out} for normal output
 * and {@code err} for errors and warnings.
 */
public final class OutputMode {
    /** {@code non-null;} stream for normal output */
    public static PrintStream out = System.out;

    /** {@code non-null;} stream for errors and warnings */
    public static PrintStream err = System.err;

    private OutputMode() {
    }
}
