package com.android.sortkey;

/** The table of contents of a dex file: one {@link G} for each kind of section, all of them in {@link #s}. */
public class F {
    public final G a = new G(0x0000);
    public final G b = new G(0x0001);
    public final G c = new G(0x0002);
    public final G d = new G(0x0003);
    public final G e = new G(0x0004);
    public final G f = new G(0x0005);
    public final G g = new G(0x0006);
    public final G h = new G(0x1000);
    public final G i = new G(0x1001);
    public final G j = new G(0x1002);
    public final G k = new G(0x1003);
    public final G l = new G(0x2000);
    public final G m = new G(0x2001);
    public final G n = new G(0x2002);
    public final G o = new G(0x2003);
    public final G p = new G(0x2004);
    public final G q = new G(0x2005);
    public final G r = new G(0x2006);
    public final G[] s = {a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r};
}
