package com.lannotec.bytecode;

import com.lannotec.bytecode.attribute.Attribute;

/** Visits the methods, child classes, name mappings and fields of a class tree. */
public interface NodeVisitor {
    void visitMethod(String className, String methodName, int methodHandle, Attribute attr);

    NodeVisitor visitChild(String parentClassName, String childClassName);

    void recordMapping(String beforeName, String afterName, int methodHandle);

    void printField(int flags, String fieldName, Attribute attr);
}
