package com.android.dx.a.e;

/**
 * An attribute of a class file: its name and the length of its contents.
 */
public interface a_2 {
    /** @return non-null; the name of the attribute */
    String b();

    /** @return the length of the attribute's contents, in bytes */
    int a();
}
