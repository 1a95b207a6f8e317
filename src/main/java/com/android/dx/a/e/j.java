package com.android.dx.a.e;

/**
 * Thrown when a class file can't be parsed.
 */
public class j extends com.android.a.a.d {
    public j(String message) {
        super(message);
    }

    public j(Throwable cause) {
        super(cause);
    }
}
