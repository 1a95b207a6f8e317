package com.android.dx.classfile.expr;

/**
 * The attributes of a class file, looked up by name.
 */
public interface Code {
    /** @return the first attribute with this name, or {@code null} */
    Instance find(String name);
}
