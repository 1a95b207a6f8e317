package com.android.dx.payload;

/**
 * Attribute of a kind that class-file readers look up by name and cast to
 * (its contents are reached through the callers' call sites).
 */
public abstract class n extends s {
    protected n(String name) {
        super(name);
    }
}
