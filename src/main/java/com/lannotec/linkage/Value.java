package com.lannotec.linkage;

/** The value of a table entry: a single node or a map of indexed entries, and whether it is public. */
public class Value {
    public boolean isPublic;
    public Object content;
}
