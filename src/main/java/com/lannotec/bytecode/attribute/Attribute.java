package com.lannotec.bytecode.attribute;

/** An attribute handed along with a visited method or field. */
public class Attribute {
}
