package com.android.dx.collect;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writer that starts each line with a prefix and, when a width is given, breaks lines
 * that reach that width.
 */
public class ColumnWriter extends FilterWriter {
    private final String prefix;
    private final int width;
    private int column;

    /**
     * @param out where to write
     * @param width maximum line width including the prefix; {@code 0} for no limit
     * @param prefix text at the start of each line; {@code null} for none
     */
    public ColumnWriter(Writer out, int width, String prefix) {
        super(out);
        if (out == null) {
            throw new NullPointerException(MessageText.resolve(""));
        }
        if (width < 0) {
            throw new IllegalArgumentException(MessageText.resolve(""));
        }
        this.width = width;
        this.prefix = (prefix != null && prefix.length() != 0) ? prefix : null;
        this.column = 0;
    }

    public ColumnWriter(Writer out, int width) {
        this(out, width, "");
    }

    @Override
    public void write(int c) throws IOException {
        synchronized (lock) {
            if (c == '\n') {
                out.write(c);
                column = 0;
                return;
            }
            if (width != 0 && column >= width) {
                out.write('\n');
                column = 0;
            }
            if (column == 0 && prefix != null) {
                out.write(prefix);
                column = prefix.length();
            }
            out.write(c);
            column++;
        }
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        synchronized (lock) {
            for (int i = 0; i < len; i++) {
                write(cbuf[off + i]);
            }
        }
    }

    @Override
    public void write(String str, int off, int len) throws IOException {
        synchronized (lock) {
            for (int i = 0; i < len; i++) {
                write(str.charAt(off + i));
            }
        }
    }
}
