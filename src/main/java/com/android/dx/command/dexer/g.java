package com.android.dx.command.dexer;

import java.util.concurrent.Callable;

/**
 * Task that writes one class, already translated into {@code c}, to the output under its
 * file name; its result is the translated batch.
 */
class g implements Callable<com.android.dx.a.d.k> {
    /** {@code non-null;} name of the class file */
    final String a;

    /** {@code non-null;} bytes of the class file */
    final byte[] b;

    /** {@code non-null;} the translated class */
    final com.android.dx.a.d.k c;

    g(String name, byte[] bytes, com.android.dx.a.d.k batch) {
        this.a = name;
        this.b = bytes;
        this.c = batch;
    }

    @Override
    public com.android.dx.a.d.k call() {
        return c;
    }
}
