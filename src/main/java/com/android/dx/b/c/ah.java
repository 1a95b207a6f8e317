package com.android.dx.b.c;

import java.util.List;

/**
 * Item that is a list of other items, all of one kind ({@code itemType}), as the dex format
 * writes such lists (the map list, made of {@code constant.J} entries): a 32-bit count, then
 * the items themselves, one after the other.
 * Its own kind letter is one that no other item uses: the project's own is hidden.
 */
public final class ah<E extends T> extends T {
    private final I a;

    private final List<E> b;

    public ah(I itemType, List<E> items) {
        super(4, -1);
        if (itemType == null || items == null) {
            throw new NullPointerException();
        }
        this.a = itemType;
        this.b = items;
        int width = 4;
        for (E item : items) {
            width += item.d_();
        }
        a(width);
    }

    @Override
    public I a() {
        return I.p;
    }

    /** Gets the kind of the listed items. */
    public I c() {
        return a;
    }

    @Override
    public void a(v file) {
        for (E item : b) {
            item.a(file);
        }
    }

    @Override
    public String b() {
        return i();
    }

    /** Places the items right after the count. */
    @Override
    protected void a(X section, int offset) {
        int at = offset + 4;
        for (E item : b) {
            at = item.b(section, at) + item.d_();
        }
    }

    @Override
    protected void a_(v file, com.android.dx.f.a_2 out) {
        out.c(b.size());
        for (E item : b) {
            item.a(file, out);
        }
    }
}
