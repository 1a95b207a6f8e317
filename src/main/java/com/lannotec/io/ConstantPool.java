package com.lannotec.io;

/** The pool of names and references that a writer fills and writes out through its calls. */
public class ConstantPool {
}
