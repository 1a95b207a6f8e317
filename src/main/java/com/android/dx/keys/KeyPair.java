package com.android.dx.keys;

/**
 * A name and the value it is given, inside an annotation.
 */
public final class KeyPair {
}
