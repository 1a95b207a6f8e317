package com.android.dx.a.e;

/**
 * Observer of the parsing of a class file: it is told about each stretch of bytes read.
 */
public interface k {
    /**
     * Changes the indentation of what follows.
     *
     * @param indentDelta the change, usually 1 or -1
     */
    void a(int indentDelta);

    /**
     * Tells about a stretch of bytes that was read.
     *
     * @param bytes non-null; the whole input
     * @param offset where the stretch starts
     * @param length its length
     * @param human non-null; what it means
     */
    void a(com.android.dx.f.e bytes, int offset, int length, String human);

    /**
     * Tells that a member starts.
     *
     * @param bytes non-null; the whole input
     * @param offset where the member starts
     * @param name non-null; its name
     * @param descriptor non-null; its descriptor
     */
    void a(com.android.dx.f.e bytes, int offset, String name, String descriptor);

    /**
     * Tells that a member ends.
     *
     * @param bytes non-null; the whole input
     * @param offset where the member ends
     * @param name non-null; its name
     * @param descriptor non-null; its descriptor
     * @param member non-null; the member that was read
     */
    void a(com.android.dx.f.e bytes, int offset, String name, String descriptor, g member);
}
