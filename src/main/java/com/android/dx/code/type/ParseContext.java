package com.android.dx.code.type;

/**
 * A list of types, as the class-file reader names it ({@code com.android.dx.d.d.e}).
 */
public interface ParseContext extends com.android.dx.d.d.e {
}
