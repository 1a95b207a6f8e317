package com.android.dx.b.c;

/** A section whose items all have the same size and are looked up by their constant. */
public abstract class ag extends X {
    public ag(String name, v file, int alignment) {
        super(name, file, alignment);
    }

    /** Gets the item for the given constant; it must be in this section. */
    public abstract G a(com.android.dx.d.c.a_2 cst);
}
