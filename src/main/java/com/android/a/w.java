package com.android.a;

import com.android.sortkey.ByteData;

/** The bytes of one encoded value, under the name the dex merger uses. */
public class w extends ByteData {
    public w(byte[] bytes) {
        super(bytes);
    }
}
