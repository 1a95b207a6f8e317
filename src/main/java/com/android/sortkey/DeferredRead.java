package com.android.sortkey;

import com.android.io.ByteSource;

/** A reader of encoded values over a byte source; the type of the first value may be known in advance. */
public class DeferredRead {
    /** The type of the next value when it is not known yet. */
    static final int UNKNOWN = -1;

    final ByteSource in;
    final int type;

    public DeferredRead(ByteSource in) {
        this(in, UNKNOWN);
    }

    public DeferredRead(ByteSource in, int knownType) {
        this.in = in;
        this.type = knownType;
    }
}
