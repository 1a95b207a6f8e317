package com.android.dx.code;

import com.android.sortkey.DexReader;
import com.android.sortkey.Value;
import com.android.sortkey.Wrapper;

/**
 * Base of the translators that read the items of one section of a dex file, record how their
 * indices move into an {@link IndexMap} and hand the values on.
 */
abstract class AbstractTranslator {
    /** non-null; the context that the translator works in */
    final Context a;
    /** non-null; the reader of the section */
    final DexReader b;

    AbstractTranslator(Context context, DexReader reader) {
        this.a = context;
        this.b = reader;
    }

    /** @return the value that the wrapper holds */
    abstract Value unwrap(Wrapper wrapper);

    /** Records in the map that the item at {@code oldIndex} now has {@code newIndex}. */
    abstract void putShort(int offset, IndexMap map, int oldIndex, int newIndex);

    /** Hands on a value that was read. */
    abstract void attachValue(Comparable value);

    /** @return the value read at the given index, its indices mapped */
    abstract Comparable makeValue(DexReader reader, IndexMap map, int index);
}
