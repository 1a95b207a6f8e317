package com.android.dx.e.a;

import java.util.Comparator;

/** Orders the indices that {@link p#a()} sorts: ascending. */
final class r implements Comparator<Integer> {
    final p a;

    r(p owner) {
        this.a = owner;
    }

    @Override
    public int compare(Integer first, Integer second) {
        return Integer.compare(first, second);
    }
}
