package com.android.dx.classfile.expr;

/**
 * The fields of a class file.
 */
public interface InsnSource {
}
