package com.android.sortkey;

/** A prototype id, under the name the index printer and index map use. */
public class D extends PoolEntry {
    public D(ConstantPool file, int shortyIndex, int returnTypeIndex, int parametersOffset) {
        super(file, shortyIndex, returnTypeIndex, parametersOffset);
    }
}
