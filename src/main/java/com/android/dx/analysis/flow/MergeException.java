package com.android.dx.analysis.flow;

/**
 * Thrown when the flow analysis finds frames or values that don't agree.
 */
public class MergeException extends com.android.io.ExceptionWithContext {
    public MergeException(String message) {
        super(message);
    }

    public MergeException(Throwable cause) {
        super(cause);
    }
}
