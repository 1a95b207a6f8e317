package com.android.dx.payload;

/**
 * Attribute of a kind that class-file readers look up by name and cast to
 * (its contents are reached through the callers' call sites).
 */
public abstract class l extends s {
    protected l(String name) {
        super(name);
    }
}
