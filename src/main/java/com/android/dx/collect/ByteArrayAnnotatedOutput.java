package com.android.dx.collect;

/**
 * {@link AnnotatedOutput} that writes into a growable byte array.
 */
public final class ByteArrayAnnotatedOutput extends com.android.dx.f.i implements AnnotatedOutput {
    public ByteArrayAnnotatedOutput() {
        super();
    }

    public ByteArrayAnnotatedOutput(int initialCapacity) {
        super(initialCapacity);
    }
}
