package com.android.sortkey;

/**
 * A catch handler: the caught type indices with their addresses, the catch-all address
 * (-1 if none) and its offset from the start of the handler list.
 */
public class CatchHandler {
    final int[] typeIndexes;
    final int[] addresses;
    final int catchAllAddress;
    final int offset;

    public CatchHandler(int[] typeIndexes, int[] addresses, int catchAllAddress, int offset) {
        this.typeIndexes = typeIndexes;
        this.addresses = addresses;
        this.catchAllAddress = catchAllAddress;
        this.offset = offset;
    }
}
