package com.android.dx.b.b;

import java.util.HashSet;

/** Builds the catch table of a method. */
public interface c {
    /** Builds the table. */
    f a();

    /** Tells whether the method catches anything. */
    boolean b();

    /** Gets the types caught anywhere in the method. */
    HashSet<com.android.dx.d.d.c> c();
}
