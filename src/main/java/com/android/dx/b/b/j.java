package com.android.dx.b.b;

/** The code of one method as the dex file holds it. */
public final class j {
}
