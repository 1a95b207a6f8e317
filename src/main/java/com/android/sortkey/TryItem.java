package com.android.sortkey;

/** A try range: its start address, its length in code units and the index of its catch handler. */
public class TryItem {
    final int startAddress;
    final int instructionCount;
    final int catchHandlerIndex;

    public TryItem(int startAddress, int instructionCount, int catchHandlerIndex) {
        this.startAddress = startAddress;
        this.instructionCount = instructionCount;
        this.catchHandlerIndex = catchHandlerIndex;
    }
}
