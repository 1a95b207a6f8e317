package com.android.dx.collect;

/**
 * Exception thrown when the input is not well formed.
 */
public class w extends RuntimeException {
    public w(String message) {
        super(message);
    }

    public w(Throwable cause) {
        super(cause);
    }

    public w(String message, Throwable cause) {
        super(message, cause);
    }
}
