package com.android.dx.model.constant;

import com.android.dx.callsite2.Constant;

/**
 * The constant pool that a class file's pool parser builds: the constants by index.
 */
public final class ConstantPool implements ConstantTable {
    private final Constant[] entries;

    public ConstantPool(int size) {
        entries = new Constant[size];
    }

    public int size() {
        return entries.length;
    }

    /** @return the constant at index {@code n}, or {@code null} for an unused index */
    public Constant getOrNull(int n) {
        return entries[n];
    }

    /** @return the constant at index {@code n}; the index must be in use */
    public Constant get(int n) {
        Constant result = entries[n];
        if (result == null) {
            throw new IllegalArgumentException();
        }
        return result;
    }

    public void set(int n, Constant constant) {
        entries[n] = constant;
    }
}
