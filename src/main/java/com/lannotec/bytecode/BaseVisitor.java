/*
 * Forwards every NodeVisitor call to the visitor given at construction, so a subclass can override
 * only the calls it needs and call super to keep the chain going. With a null next, each call does
 * nothing and visitChild returns null.
 */
package com.lannotec.bytecode;

import com.lannotec.bytecode.attribute.Attribute;

/** A visitor that hands each visit on to the next visitor, if there is one. */
public class BaseVisitor implements NodeVisitor {
    /**
     * May be null; every method checks it before forwarding.
     */
    protected final NodeVisitor next;

    public BaseVisitor(NodeVisitor next) {
        this.next = next;
    }

    @Override
    public void visitMethod(String className, String methodName, int methodHandle, Attribute attr) {
        if (next != null) {
            next.visitMethod(className, methodName, methodHandle, attr);
        }
    }

    @Override
    public NodeVisitor visitChild(String parentClassName, String childClassName) {
        return next == null ? null : next.visitChild(parentClassName, childClassName);
    }

    @Override
    public void recordMapping(String beforeName, String afterName, int methodHandle) {
        if (next != null) {
            next.recordMapping(beforeName, afterName, methodHandle);
        }
    }

    @Override
    public void printField(int flags, String fieldName, Attribute attr) {
        if (next != null) {
            next.printField(flags, fieldName, attr);
        }
    }
}
