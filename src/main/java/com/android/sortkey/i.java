package com.android.sortkey;

import java.io.File;
import java.io.IOException;

/** An opened dex file, under the name its index printer and usage finder use. */
public class i extends ConstantPool {
    public i(byte[] bytes) {
        super(bytes);
    }

    public i(File file) throws IOException {
        super(file);
    }
}
