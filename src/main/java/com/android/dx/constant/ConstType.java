package com.android.dx.constant;

/** Kinds of the items of a dex file that the readable section classes name. */
public enum ConstType {
    HEADER,
    ANNOTATION_ITEM,
    ENTRY_SECTION,
    TARGET,
    TARGETS
}
