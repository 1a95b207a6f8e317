package com.lannotec.bytecode;

/** A binary XML document, walked tag by tag through its reader's calls. */
public class ResourceTable {
    public final byte[] data;

    public ResourceTable(byte[] data) {
        this.data = data;
    }
}
