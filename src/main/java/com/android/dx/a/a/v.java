package com.android.dx.a.a;

/** A list of inner-class entries ({@link w}), as held by an inner-classes attribute. */
public class v {
}
