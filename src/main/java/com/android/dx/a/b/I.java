package com.android.dx.a.b;

/**
 * Thrown when the simulation of the bytecode finds values or frames that don't agree.
 */
public class I extends com.android.a.a.d {
    public I(String message) {
        super(message);
    }

    public I(Throwable cause) {
        super(cause);
    }

    public I(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
