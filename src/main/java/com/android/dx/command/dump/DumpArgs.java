package com.android.dx.command.dump;

/**
 * The parsed command-line options of the dump command, set by {@link Main} and read by
 * the dumpers.
 */
class DumpArgs {
    /** whether to show the raw bytes beside the dump */
    boolean showHeader = false;

    /** whether to dump the plain blocks of each method */
    boolean dumpBytes = false;

    /** whether to dump the translated blocks of each method */
    boolean dumpBlocks = false;

    /** whether to rewrite (optimize) the translated methods */
    boolean verbose = false;

    /** whether to dump the blocks after the optimizer's steps */
    boolean rawMode = false;

    /** null-ok; the optimizer step to stop after, if any */
    String filter = null;

    /** whether to print the stack trace of a failure */
    boolean printStackTrace = false;

    /** whether to dump the method graphs */
    boolean rewrite = false;

    /** whether to parse strictly */
    boolean hideWarnings = false;

    /** the width of the output, or {@code 0} for the default */
    int width = 0;

    /** null-ok; the name of the only method to dump, if any */
    String methodName = null;
}
