package com.android.io;

/** A runtime exception that carries the context in which it arose. */
public class ExceptionWithContext extends RuntimeException {
    public ExceptionWithContext(String message) {
        super(message);
    }

    public ExceptionWithContext(Throwable cause) {
        super(cause);
    }
}
