package com.android.dx.code.type;

/**
 * The parameter types of a prototype: a list of types.
 */
public class DeclarationList extends com.android.dx.d.d.b implements ParseContext {
    /** non-null; the empty list */
    public static final DeclarationList EMPTY = new DeclarationList(0);

    public DeclarationList(int size) {
        super(size);
    }
}
