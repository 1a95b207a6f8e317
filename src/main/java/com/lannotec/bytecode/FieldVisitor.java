package com.lannotec.bytecode;

/** What a visited field hands back to its caller. */
public interface FieldVisitor {
}
