package com.android.a;

/** Thrown when a section of a dex file would hold more entries than its indices can address. */
public class v extends t {
    public v(String message) {
        super(message);
    }
}
