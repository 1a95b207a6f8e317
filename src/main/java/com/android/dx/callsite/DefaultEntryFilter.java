package com.android.dx.callsite;

/**
 * The {@link EntryFilter} that accepts every name.
 */
final class DefaultEntryFilter implements EntryFilter {
    @Override
    public boolean accept(String name) {
        return true;
    }
}
