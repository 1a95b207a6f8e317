package com.android.dx.b.c;

/** List of the sections of a dex file, in output order (made by {@link v#r()}). */
public final class Y {
}
