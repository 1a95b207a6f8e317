package com.lannotec.plugin;

/** Thrown when a plug-in .jar file cannot be loaded (no manifest, a missing entry, or a failed load). */
public class Target extends Exception {
    public Target(String message) {
        super(message);
    }

    public Target(Throwable cause) {
        super(cause);
    }
}
