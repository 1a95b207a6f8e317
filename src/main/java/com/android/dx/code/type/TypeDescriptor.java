package com.android.dx.code.type;

/**
 * A type as the prototypes name it: the interned types of {@code com.android.dx.d.d.c} are the instances.
 */
public interface TypeDescriptor extends Type {
    TypeDescriptor INT = com.android.dx.d.d.c.r;
    TypeDescriptor CLASS = com.android.dx.d.d.c.a("Ljava/lang/Class;");
}
