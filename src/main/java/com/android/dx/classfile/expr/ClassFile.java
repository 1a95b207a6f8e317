/*
 * Read-only accessors of a parsed class file: its header numbers, its own and super class as
 * Source constants, its constant pool, and the lists and attributes parsed from it.
 */
package com.android.dx.classfile.expr;

import com.android.dx.callsite2.Source;

/**
 * A parsed class file.
 */
public interface ClassFile extends com.android.dx.a.e.c {
    int getMagic();

    int getMinorVersion();

    int getMajorVersion();

    int getAccessFlags();

    Source getThisClass();

    Source getSuperClass();

    com.android.dx.d.c.b getConstantPool();

    com.android.dx.d.d.e getContext();

    InsnSource getInstructions();

    Attributes getAttributes();

    com.android.dx.a.e.b getCode();

    com.android.dx.d.c.y getAttributeString();
}
