package com.android.dx.model.keys;

/**
 * How a method is dispatched: directly or virtually.
 */
public enum MethodKind {
    STATIC,
    DIRECT,
    VIRTUAL
}
