package com.galletec.nxt.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Error helpers of the tools. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    /** The stack trace of t as text, as printStackTrace writes it. */
    public static String getStackTrace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out, true));
        return out.toString();
    }
}
