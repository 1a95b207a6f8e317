package com.android.dx.f;

/**
 * An element of an indexed list: it carries its own index.
 */
public interface r {
    /** @return the index of this element */
    int a();
}
