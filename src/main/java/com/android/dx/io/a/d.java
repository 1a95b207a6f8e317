package com.android.dx.io.a;

import java.io.EOFException;

/**
 * Input of the code units of a method's instructions.
 */
public interface d {
    /**
     * Reads the next code unit.
     *
     * @return the code unit, as an unsigned value
     * @throws EOFException if there are no more code units
     */
    int read() throws EOFException;
}
