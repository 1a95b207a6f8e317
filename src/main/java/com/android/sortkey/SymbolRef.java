/*
 * Holds one class definition as final fields filled by the constructor: the class, superclass and
 * source file indices, the access flags, and the offsets of the interface list, annotations, class
 * data and static values, plus one further offset.
 */
package com.android.sortkey;

/** A class definition: the indices and offsets of one class_def entry. */
public class SymbolRef implements e {
    /**
     * The opened dex file that these indices and offsets refer to.
     */
    final ConstantPool file;
    final int classIndex;
    final int accessFlags;
    final int superclassIndex;
    final int interfacesOffset;
    final int sourceFileIndex;
    final int annotationsOffset;
    final int classDataOffset;
    final int staticValuesOffset;
    final int extraOffset;

    public SymbolRef(ConstantPool file, int classIndex, int accessFlags, int superclassIndex,
            int interfacesOffset, int sourceFileIndex, int annotationsOffset, int classDataOffset,
            int staticValuesOffset, int extraOffset) {
        this.file = file;
        this.classIndex = classIndex;
        this.accessFlags = accessFlags;
        this.superclassIndex = superclassIndex;
        this.interfacesOffset = interfacesOffset;
        this.sourceFileIndex = sourceFileIndex;
        this.annotationsOffset = annotationsOffset;
        this.classDataOffset = classDataOffset;
        this.staticValuesOffset = staticValuesOffset;
        this.extraOffset = extraOffset;
    }
}
