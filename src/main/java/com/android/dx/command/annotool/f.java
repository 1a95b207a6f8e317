package com.android.dx.command.annotool;

/**
 * What the annotation tool prints or keeps for a match; {@code a}, the default, prints
 * the annotated class.
 */
enum f {
    /** prints an annotated class; an annotated package keeps its classes */
    a,
    /** keeps an annotated class, so that its inner classes are printed */
    b,
    /** an annotated package keeps its classes */
    c,
    /** prints an annotated package */
    d
}
