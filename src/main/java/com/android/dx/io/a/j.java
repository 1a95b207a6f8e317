package com.android.dx.io.a;

/**
 * The format of an instruction: how its code units are decoded and encoded.
 */
public abstract class j {
}
