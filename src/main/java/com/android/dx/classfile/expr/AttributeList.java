package com.android.dx.classfile.expr;

/**
 * The methods of a class file, as their list parser builds them.
 */
public final class AttributeList implements Attributes {
}
