package com.android.a;

/** A method of a class, under the name the usage finder uses; {@link com.android.sortkey.EncodedMethod} is one. */
public interface d {
}
