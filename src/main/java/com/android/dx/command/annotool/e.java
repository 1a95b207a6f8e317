package com.android.dx.command.annotool;

/**
 * Thrown when the annotation tool's arguments are wrong.
 */
class e extends Exception {
    e(String message) {
        super(message);
    }
}
