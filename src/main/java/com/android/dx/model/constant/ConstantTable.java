package com.android.dx.model.constant;

/**
 * A constant pool, read-only.
 */
public interface ConstantTable {
}
