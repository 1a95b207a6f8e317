package com.android.dx.rop.spec;

/**
 * Position in the source (file and line) of an instruction.
 */
public final class SourcePosition {
}
