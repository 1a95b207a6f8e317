/*
 * Holds one method's code as final fields set once by the constructor: the register counts, the
 * debug info offset, the instructions as 16-bit code units, and the try ranges together with their
 * catch handlers.
 */
package com.android.sortkey;

/** The code of a method: register counts, debug info offset, instructions, tries and handlers. */
public class CodeItem implements com.android.a.f {
    final int registersSize;
    final int insSize;
    final int outsSize;
    final int debugInfoOffset;
    final short[] instructions;
    final TryItem[] tries;
    final CatchHandler[] catchHandlers;

    public CodeItem(int registersSize, int insSize, int outsSize, int debugInfoOffset,
            short[] instructions, TryItem[] tries, CatchHandler[] catchHandlers) {
        this.registersSize = registersSize;
        this.insSize = insSize;
        this.outsSize = outsSize;
        this.debugInfoOffset = debugInfoOffset;
        this.instructions = instructions;
        this.tries = tries;
        this.catchHandlers = catchHandlers;
    }
}
