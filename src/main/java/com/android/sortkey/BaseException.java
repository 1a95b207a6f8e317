package com.android.sortkey;

import com.android.io.ExceptionWithContext;

/** Base of the exceptions of the dex reading library. */
public class BaseException extends ExceptionWithContext {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
