package com.android.dx.c;

import com.android.sortkey.F;
import com.android.sortkey.G;
import com.android.sortkey.p;

/**
 * Base of the mergers of one kind of dex entry: reads entries from a
 * section, maps their indices and writes them out.
 */
abstract class j {
    /** {@code non-null;} the settings of the merge */
    final b b;

    /** {@code non-null;} the section the merger works on */
    final p c;

    j(b settings, p reader) {
        this.b = settings;
        this.c = reader;
    }

    /** Gets the section of the given table of contents that this merger reads. */
    abstract G a(F contents);

    /** Records that the entry at {@code oldIndex} of input {@code offset} now has {@code newIndex}. */
    abstract void a(int offset, m indexMap, int oldIndex, int newIndex);

    /** Writes one entry. */
    abstract void a(Comparable value);

    /** Reads one entry from {@code in}, its indices mapped through {@code indexMap}. */
    abstract Comparable b(p in, m indexMap, int index);
}
