package com.android.dx.e;

/** Maps registers from one numbering to another. */
public abstract class H {
}
