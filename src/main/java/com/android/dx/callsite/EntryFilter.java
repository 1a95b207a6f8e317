package com.android.dx.callsite;

/**
 * Decides which file and archive entry names an {@link ArchiveWalker} hands on.
 */
public interface EntryFilter {
    /** @return whether the entry with this name is handed on */
    boolean accept(String name);
}
