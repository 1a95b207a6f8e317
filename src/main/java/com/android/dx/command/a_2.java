package com.android.dx.command;

/**
 * The two settings the dexer's options choose between for the dex options' {@code h}:
 * {@code b} when the option that selects it is on (its default), {@code c} when it is off.
 */
public enum a_2 {
    b,
    c
}
