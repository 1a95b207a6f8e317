package com.android.dx.command.dexer;

/**
 * The dexer's command-line arguments, in order, as its option parser walks them.
 */
class c {
    /** {@code non-null;} the arguments */
    final String[] a;

    c(String[] args) {
        this.a = args;
    }
}
