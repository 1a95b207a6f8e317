package com.android.sortkey;

/** A field of a class: its field index and access flags. */
public class EncodedField implements com.android.a.c {
    final int fieldIndex;
    final int accessFlags;

    public EncodedField(int fieldIndex, int accessFlags) {
        this.fieldIndex = fieldIndex;
        this.accessFlags = accessFlags;
    }
}
