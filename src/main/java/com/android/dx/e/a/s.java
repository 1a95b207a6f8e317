package com.android.dx.e.a;

import java.util.ArrayList;

/** Per-block helper of {@link p}, holding the list of blocks it works over. */
final class s {
    final ArrayList a;

    s(ArrayList blocks) {
        this.a = blocks;
    }
}
