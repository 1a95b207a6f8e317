package com.android.dx.constant;

/** Case numbers of {@link SortPolicy} in {@link ItemSection#layout}: 1 natural order, 2 by kind. */
final class SortPolicyCases {
    static final int[] byOrdinal = new int[SortPolicy.values().length];

    static {
        byOrdinal[SortPolicy.INSTANCE.ordinal()] = 1;
        byOrdinal[SortPolicy.TYPE.ordinal()] = 2;
    }
}
