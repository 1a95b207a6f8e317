package com.android.sortkey;

/** A field id, under the name the index printer, usage finder and index map use. */
public class z extends SortKey {
    public z(ConstantPool file, int classIndex, int typeIndex, int nameIndex) {
        super(file, classIndex, typeIndex, nameIndex);
    }
}
