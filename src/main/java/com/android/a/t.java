package com.android.a;

import com.android.sortkey.DexFormatException;

/** A dex format error, under the name the instruction decoders use. */
public class t extends DexFormatException {
    public t(String message) {
        super(message);
    }

    public t(Throwable cause) {
        super(cause);
    }
}
