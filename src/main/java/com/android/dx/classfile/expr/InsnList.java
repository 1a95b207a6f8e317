package com.android.dx.classfile.expr;

/**
 * The fields of a class file, as their list parser builds them.
 */
public final class InsnList implements InsnSource {
}
