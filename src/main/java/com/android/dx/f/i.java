package com.android.dx.f;

/**
 * {@link a_2} that writes into a growable byte array.
 */
public final class i implements a_2 {
}
