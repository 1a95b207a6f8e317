package com.android.dx.io.a;

/**
 * Output of the code units of encoded instructions.
 */
public interface e {
}
