package com.android.dx.classfile.expr;

/**
 * The methods of a class file.
 */
public interface Attributes {
}
