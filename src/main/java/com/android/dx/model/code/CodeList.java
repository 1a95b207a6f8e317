package com.android.dx.model.code;

/**
 * List of the constants that a call site hands to its bootstrap method.
 */
public final class CodeList extends com.android.dx.collect.ObjectArrayList {
    public CodeList(int size) {
        super(size);
    }
}
