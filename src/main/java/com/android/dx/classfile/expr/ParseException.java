package com.android.dx.classfile.expr;

/**
 * Thrown when a class file can't be parsed.
 */
public class ParseException extends com.android.io.ExceptionWithContext {
    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
