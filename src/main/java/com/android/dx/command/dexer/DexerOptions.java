package com.android.dx.command.dexer;

/**
 * The dexer's settings that its input listener reads.
 */
class DexerOptions {
    /** whether warnings are suppressed; the listener then notes each output file */
    boolean noWarnings;
}
