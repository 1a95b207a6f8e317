package com.android.dx.command.dexer;

/**
 * An error of the dexer that stops processing; the input listener passes it on as it is.
 */
class DexException extends RuntimeException {
}
