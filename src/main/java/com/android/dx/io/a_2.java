package com.android.dx.io;

/**
 * Decodes the instructions of a method and hands each one to the visitor registered for
 * its kind of operand.
 */
public class a_2 {
}
