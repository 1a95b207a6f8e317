package com.android.dx.collect;

/**
 * Exception thrown when the input is not well formed.
 */
public class A extends RuntimeException {
    public A(String message) {
        super(message);
    }

    public A(Throwable cause) {
        super(cause);
    }

    public A(String message, Throwable cause) {
        super(message, cause);
    }
}
