package com.android.dx.analysis.flow;

/**
 * Thrown when the flow analysis finds frames or values that don't agree; it is the
 * simulator's exception {@link com.android.dx.a.b.I}, so the simulator's handlers catch it.
 */
public class MergeException extends com.android.dx.a.b.I {
    public MergeException(String message) {
        super(message);
    }

    public MergeException(Throwable cause) {
        super(cause);
    }
}
