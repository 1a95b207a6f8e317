package com.android.sortkey;

/** A reader over one section of a dex file, under the name the index printer and dex merger use; {@link DexReader} is one. */
public interface p {
}
