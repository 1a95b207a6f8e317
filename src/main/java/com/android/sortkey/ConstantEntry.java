package com.android.sortkey;

/** A list of type indices. Ordered element by element (unsigned), a shorter prefix first. */
public class ConstantEntry implements Comparable<ConstantEntry> {
    final ConstantPool file;
    final short[] types;

    public ConstantEntry(ConstantPool file, short[] types) {
        this.file = file;
        this.types = types;
    }

    @Override
    public int compareTo(ConstantEntry other) {
        for (int i = 0; i < types.length && i < other.types.length; i++) {
            if (types[i] != other.types[i]) {
                return Integer.compare(types[i] & 0xffff, other.types[i] & 0xffff);
            }
        }
        return Integer.compare(types.length, other.types.length);
    }
}
