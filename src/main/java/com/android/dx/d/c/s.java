package com.android.dx.d.c;

/**
 * Base class of the constants whose value is a bit pattern (the literals).
 */
public abstract class s extends B {
}
