package com.lannotec.io;

/** A tagged span of a text: the tag and the first and last character it covers. */
public class Part {
    public final String tag;
    public final int start;
    public final int end;

    public Part(String tag, int start, int end) {
        this.tag = tag;
        this.start = start;
        this.end = end;
    }
}
