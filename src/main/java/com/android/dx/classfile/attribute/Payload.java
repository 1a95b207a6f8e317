package com.android.dx.classfile.attribute;

/**
 * Base of the attributes that carry a payload of their own.
 */
public abstract class Payload implements com.android.dx.classfile.expr.Instance {
}
