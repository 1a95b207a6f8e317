package com.android.sortkey;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** An opened dex file: its bytes, in the dex file's little-endian order, read by {@link DexReader}s. */
public class ConstantPool {
    /** The shared empty array of shorts (see {@link DexReader#readShorts}). */
    static final short[] ORDER = new short[0];

    final ByteBuffer data;

    public ConstantPool(byte[] bytes) {
        this.data = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public ConstantPool(File file) throws IOException {
        this(Files.readAllBytes(file.toPath()));
    }
}
