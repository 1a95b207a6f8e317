package com.android.dx.io;

/**
 * The kind of constant that a decoded instruction's index refers to.
 */
public abstract class d {
}
