package com.android.sortkey;

/** A field id: its declaring class, type and name indices. Ordered by class, then name, then type. */
public class SortKey implements Comparable<SortKey> {
    final ConstantPool file;
    final int classIndex;
    final int typeIndex;
    final int nameIndex;

    public SortKey(ConstantPool file, int classIndex, int typeIndex, int nameIndex) {
        this.file = file;
        this.classIndex = classIndex;
        this.typeIndex = typeIndex;
        this.nameIndex = nameIndex;
    }

    @Override
    public int compareTo(SortKey other) {
        if (classIndex != other.classIndex) {
            return Integer.compare(classIndex, other.classIndex);
        }
        if (nameIndex != other.nameIndex) {
            return Integer.compare(nameIndex, other.nameIndex);
        }
        return Integer.compare(typeIndex, other.typeIndex);
    }
}
