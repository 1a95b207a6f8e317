package com.android.dx.constant;

import java.util.Comparator;

/** Orders section items by their kind. */
final class SectionOrderComparator implements Comparator<SectionConstant> {
    @Override
    public int compare(SectionConstant a, SectionConstant b) {
        return a.getType().compareTo(b.getType());
    }
}
