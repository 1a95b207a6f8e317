package com.lannotec.callsite2;

/** A unit that a value may carry: its text, the kind and unit bits it gives, and the scale of the value. */
public class ClassFileReader {
    public final String pattern;
    public final int kind;
    public final int value;
    public final float scale;

    public ClassFileReader(String pattern, int kind, int value, float scale) {
        this.pattern = pattern;
        this.kind = kind;
        this.value = value;
        this.scale = scale;
    }
}
