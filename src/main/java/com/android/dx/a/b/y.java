package com.android.dx.a.b;

/**
 * Turns the bytecode of a method into its blocks.
 */
public final class y {
}
