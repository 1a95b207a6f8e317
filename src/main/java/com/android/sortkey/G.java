package com.android.sortkey;

/** One section of a dex file's table of contents: its type, entry count, offset (-1 if absent) and byte count. */
public class G {
    public final int a;
    public int b;
    public int c = -1;
    public int d;

    public G(int type) {
        this.a = type;
    }
}
