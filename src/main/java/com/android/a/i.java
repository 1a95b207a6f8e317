package com.android.a;

import com.android.sortkey.ConstantPool;

/** An opened dex file, under the name the dex merger uses. */
public class i extends ConstantPool {
    public i(byte[] bytes) {
        super(bytes);
    }
}
