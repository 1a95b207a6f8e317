package com.android.sortkey;

/** A list of type indices, under the name the dex merger uses. */
public class H extends ConstantEntry {
    /** The empty list. */
    public static final H a = new H(null, ConstantPool.ORDER);

    public H(ConstantPool file, short[] types) {
        super(file, types);
    }
}
