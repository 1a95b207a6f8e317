package com.android.sortkey;

/** A reader of encoded values, under the name the dex merger uses; reads the bytes of an encoded value. */
public class y extends DeferredRead {
    public y(ByteData value) {
        super(value.asByteSource());
    }

    public y(ByteData value, int knownType) {
        super(value.asByteSource(), knownType);
    }
}
