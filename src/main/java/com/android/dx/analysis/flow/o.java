package com.android.dx.analysis.flow;

/**
 * List of the cases of a packed switch.
 */
public final class o {
}
