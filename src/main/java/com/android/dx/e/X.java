package com.android.dx.e;

/** Helper of a {@link V} that it hands on with the instructions it visits. */
final class X {
    final V a;

    X(V owner) {
        this.a = owner;
    }
}
