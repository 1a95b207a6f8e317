package com.android.sortkey;

/** A method id, under the name the index printer, usage finder and index map use. */
public class B extends SortKey2 {
    public B(ConstantPool file, int classIndex, int protoIndex, int nameIndex) {
        super(file, classIndex, protoIndex, nameIndex);
    }
}
