package com.android.sortkey;

/** A dex format error raised while encoding values. */
public class t extends DexFormatException {
    public t(String message) {
        super(message);
    }
}
