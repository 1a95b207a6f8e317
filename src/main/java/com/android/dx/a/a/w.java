package com.android.dx.a.a;

/** One entry of an inner-class list ({@link v}). */
public class w {
}
