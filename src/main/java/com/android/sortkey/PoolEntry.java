package com.android.sortkey;

/** A prototype id: its shorty and return type indices and the offset of its parameter list. */
public class PoolEntry {
    final ConstantPool file;
    final int shortyIndex;
    final int returnTypeIndex;
    final int parametersOffset;

    public PoolEntry(ConstantPool file, int shortyIndex, int returnTypeIndex, int parametersOffset) {
        this.file = file;
        this.shortyIndex = shortyIndex;
        this.returnTypeIndex = returnTypeIndex;
        this.parametersOffset = parametersOffset;
    }
}
