package com.android.dx.b.b;

/** The labels of a method's blocks (start, end and the label after each block's last instruction). */
public final class b {
}
