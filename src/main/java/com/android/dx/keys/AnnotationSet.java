package com.android.dx.keys;

/**
 * An annotation: its type and its name-value pairs.
 */
public final class AnnotationSet extends com.android.dx.collect.Base {
}
