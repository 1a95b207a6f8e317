package com.android.dx.classfile.reader;

/**
 * Factory of the attributes that the list parsers of a {@link ClassFileReader} meet.
 */
public class BasicBlock2 {
}
