package com.android.dx.constant;

import java.util.Comparator;

/** Orders {@link MethodIdItem}s by their natural order. */
final class nodes implements Comparator<MethodIdItem> {
    @Override
    public int compare(MethodIdItem a, MethodIdItem b) {
        return a.compareTo(b);
    }
}
