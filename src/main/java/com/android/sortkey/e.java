package com.android.sortkey;

/** A class definition, under the name the index printer uses; {@link SymbolRef} is one. */
public interface e {
}
