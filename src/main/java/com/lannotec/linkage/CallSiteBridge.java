package com.lannotec.linkage;

/** The raw bytes of a chunk, handed on for describing in a report. */
public class CallSiteBridge {
    public final byte[] data;

    public CallSiteBridge(byte[] data) {
        this.data = data;
    }
}
