package com.android.sortkey;

/** An annotation: its visibility and its encoded value. */
public class SortableSlot {
    final ConstantPool file;
    final byte visibility;
    final ByteData encodedAnnotation;

    public SortableSlot(ConstantPool file, byte visibility, ByteData encodedAnnotation) {
        this.file = file;
        this.visibility = visibility;
        this.encodedAnnotation = encodedAnnotation;
    }
}
