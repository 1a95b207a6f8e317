package com.android.a;

import com.android.sortkey.ByteData;
import com.android.sortkey.ConstantPool;
import com.android.sortkey.SortableSlot;

/** An annotation, under the name the dex merger uses. */
public class a_2 extends SortableSlot {
    public a_2(ConstantPool file, byte visibility, ByteData encodedAnnotation) {
        super(file, visibility, encodedAnnotation);
    }
}
