package com.android.dx.payload;

/**
 * Attribute of a kind that class-file readers look up by name and cast to
 * (its contents are reached through the callers' call sites).
 */
public abstract class g extends s {
    protected g(String name) {
        super(name);
    }
}
