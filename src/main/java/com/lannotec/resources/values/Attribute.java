package com.lannotec.resources.values;

/** An attribute of a tag in a binary XML document. */
public class Attribute {
}
