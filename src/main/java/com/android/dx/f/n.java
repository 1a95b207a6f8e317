package com.android.dx.f;

import java.io.Writer;

/**
 * Writer that starts each line with a prefix and breaks lines at a given width.
 */
public final class n extends com.android.dx.collect.ColumnWriter {
    public n(Writer out, int width, String prefix) {
        super(out, width, prefix);
    }
}
