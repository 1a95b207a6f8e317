package com.android.sortkey;

/** A method of a class: its method index, access flags and the offset of its code (0 if none). */
public class EncodedMethod implements com.android.a.d {
    final int methodIndex;
    final int accessFlags;
    final int codeOffset;

    public EncodedMethod(int methodIndex, int accessFlags, int codeOffset) {
        this.methodIndex = methodIndex;
        this.accessFlags = accessFlags;
        this.codeOffset = codeOffset;
    }
}
