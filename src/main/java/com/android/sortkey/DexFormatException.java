package com.android.sortkey;

/** Thrown when the data of a dex file is not well formed. */
public class DexFormatException extends BaseException {
    public DexFormatException(String message) {
        super(message);
    }

    public DexFormatException(Throwable cause) {
        super(cause);
    }
}
