package com.android.dx.model.code;

/**
 * List of the constants that a call site hands to its bootstrap method.
 */
public final class CodeList extends com.android.dx.collect.ObjectArrayList {
    public CodeList(int size) {
        super(size);
    }

    /** @return the entry at {@code n} */
    public com.android.dx.keys.Code get(int n) {
        return (com.android.dx.keys.Code) super.get(n);
    }

    /** Sets the entry at {@code n}. */
    public void set(int n, com.android.dx.keys.Code code) {
        super.set(n, code);
    }
}
