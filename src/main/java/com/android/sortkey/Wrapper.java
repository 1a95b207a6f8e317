package com.android.sortkey;

/** Holds a value read from a dex file. */
public class Wrapper {
    public final Value value;

    public Wrapper(Value value) {
        this.value = value;
    }
}
