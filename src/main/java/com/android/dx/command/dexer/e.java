package com.android.dx.command.dexer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Task that waits until one class has been written; {@code c} and {@code d} are the
 * method-id and field-id room that was reserved for it.
 */
class e implements Callable<Boolean> {
    /** {@code non-null;} name of the class file */
    final String a;

    /** {@code non-null;} the write of the class */
    final Future b;

    final int c;

    final int d;

    e(String name, Future write, int size, int count) {
        this.a = name;
        this.b = write;
        this.c = size;
        this.d = count;
    }

    @Override
    public Boolean call() throws InterruptedException, ExecutionException {
        b.get();
        return Boolean.TRUE;
    }
}
