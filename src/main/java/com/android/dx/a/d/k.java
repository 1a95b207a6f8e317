package com.android.dx.a.d;

/**
 * The class-file reader, under the name that the callers in this code give it; the reader
 * itself is {@link com.android.dx.classfile.reader.ClassFileReader}.
 */
public class k extends com.android.dx.classfile.reader.ClassFileReader {
    /**
     * @param bytes non-null; the bytes of the class file
     * @param filePath non-null; the file name, for error messages
     * @param strictParse whether to check the version and the file name
     */
    public k(com.android.dx.f.e bytes, String filePath, boolean strictParse) {
        super(bytes, filePath, strictParse);
    }
}
