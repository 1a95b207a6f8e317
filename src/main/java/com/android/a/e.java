package com.android.a;

import com.android.sortkey.ConstantPool;
import com.android.sortkey.SymbolRef;

/** A class definition, under the name the usage finder and dex merger use. */
public class e extends SymbolRef {
    public e(ConstantPool file, int classIndex, int accessFlags, int superclassIndex,
            int interfacesOffset, int sourceFileIndex, int annotationsOffset, int classDataOffset,
            int staticValuesOffset, int extraOffset) {
        super(file, classIndex, accessFlags, superclassIndex, interfacesOffset, sourceFileIndex,
                annotationsOffset, classDataOffset, staticValuesOffset, extraOffset);
    }
}
