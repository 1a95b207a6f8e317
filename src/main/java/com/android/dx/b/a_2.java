package com.android.dx.b;

/** Options for the dex file being made, set by the dexer's command line. */
public class a_2 {
    public boolean d;
}
