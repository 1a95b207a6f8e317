package com.android.a;

/** A field of a class, under the name the usage finder uses; {@link com.android.sortkey.EncodedField} is one. */
public interface c {
}
