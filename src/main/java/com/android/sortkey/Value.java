package com.android.sortkey;

/** A value read from a dex file, as held by a {@link Wrapper}. */
public class Value {
}
