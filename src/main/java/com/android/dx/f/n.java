package com.android.dx.f;

import java.io.FilterWriter;
import java.io.Writer;

/**
 * Writer that indents each line and wraps lines at a given width.
 */
public final class n extends FilterWriter {
    public n(Writer out, int width, String prefix) {
        super(out);
    }
}
