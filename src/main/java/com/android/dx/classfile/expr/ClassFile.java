package com.android.dx.classfile.expr;

import com.android.dx.callsite2.Source;
import com.android.dx.callsite2.Utf8Constant;
import com.android.dx.code.type.ParseContext;
import com.android.dx.model.constant.ConstantTable;

/**
 * A parsed class file.
 */
public interface ClassFile {
    int getMagic();

    int getMinorVersion();

    int getMajorVersion();

    int getAccessFlags();

    Source getThisClass();

    Source getSuperClass();

    ConstantTable getConstantPool();

    ParseContext getContext();

    InsnSource getInstructions();

    Attributes getAttributes();

    Code getCode();

    Utf8Constant getAttributeString();
}
