package com.android.sortkey;

/** A method id: its declaring class, prototype and name indices. */
public class SortKey2 {
    final ConstantPool file;
    final int classIndex;
    final int protoIndex;
    final int nameIndex;

    public SortKey2(ConstantPool file, int classIndex, int protoIndex, int nameIndex) {
        this.file = file;
        this.classIndex = classIndex;
        this.protoIndex = protoIndex;
        this.nameIndex = nameIndex;
    }
}
