package com.android.a.a;

import com.android.io.ExceptionWithContext;

/** An exception with context, under the name the dex writer's sections use. */
public class d extends ExceptionWithContext {
    public d(String message) {
        super(message);
    }

    public d(Throwable cause) {
        super(cause);
    }
}
