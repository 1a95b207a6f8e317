package com.android.dx.constant;

/** How the items of an {@link ItemSection} are ordered before they are laid out. */
public enum SortPolicy {
    /** kept in the order they were added */
    NONE,
    /** grouped by kind */
    TYPE,
    /** in their natural order */
    INSTANCE
}
