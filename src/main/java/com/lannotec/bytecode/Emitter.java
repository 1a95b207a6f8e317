package com.lannotec.bytecode;

/** Receives the fields and nodes of a document to write, and its end. */
public abstract class Emitter {
    public abstract FieldVisitor visitField(String name, String type);

    public abstract void visitEnd();

    public abstract void recordNode(String name, String type, int access);
}
