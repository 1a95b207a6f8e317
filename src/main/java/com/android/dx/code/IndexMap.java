package com.android.dx.code;

/**
 * Maps the old indices of the items of a dex file to their new ones.
 */
class IndexMap {
    /** non-null; the new index of each method, by its old index */
    final short[] methodMap;

    IndexMap(int methodCount) {
        this.methodMap = new short[methodCount];
    }
}
