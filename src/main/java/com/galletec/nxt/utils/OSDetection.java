package com.galletec.nxt.utils;

/** Tells which system the tools run on. */
public final class OSDetection {
    private OSDetection() {
    }

    public static boolean isWindows() {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
