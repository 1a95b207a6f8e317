package com.android.dx.classfile.expr;

/**
 * An attribute of a class file, a field or a method.
 */
public interface Instance {
}
