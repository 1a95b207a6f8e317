package com.android.dx.a.e;

/**
 * The attributes of a class file or of one of its members, looked up by name.
 */
public interface b {
    /**
     * @param name non-null; the attribute name
     * @return null-ok; the first attribute with that name
     */
    a_2 a(String name);

    /**
     * @param attribute non-null; an attribute of this list
     * @return null-ok; the next attribute after it that has the same name
     */
    a_2 a(a_2 attribute);
}
