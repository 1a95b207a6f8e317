package com.android.dx.b.a;

/** Options for translating class files, set by the dexer's command line. */
public class b {
    public int a;

    public boolean b;

    public boolean c;

    public boolean d;

    public String e;

    public String f;

    public boolean g;

    public com.android.dx.command.a_2 h;
}
