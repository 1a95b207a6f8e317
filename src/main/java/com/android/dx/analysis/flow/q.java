package com.android.dx.analysis.flow;

/**
 * A constant held by a payload.
 */
public abstract class q {
}
