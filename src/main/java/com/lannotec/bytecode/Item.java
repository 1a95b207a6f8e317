package com.lannotec.bytecode;

import com.lannotec.io.MemberRef;

/** A field recorded by a writer: the node it belongs to and its type. */
public class Item implements FieldVisitor {
    final ClassWriter writer;
    final MemberRef node;
    final MemberRef type;

    public Item(ClassWriter writer, MemberRef node, MemberRef type) {
        this.writer = writer;
        this.node = node;
        this.type = type;
    }
}
