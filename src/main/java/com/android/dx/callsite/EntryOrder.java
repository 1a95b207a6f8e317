package com.android.dx.callsite;

import java.util.Comparator;
import java.util.zip.ZipEntry;

/**
 * Order of the entries of an archive as an {@link ArchiveWalker} visits them: by name.
 */
final class EntryOrder implements Comparator<ZipEntry> {
    private final ArchiveWalker walker;

    EntryOrder(ArchiveWalker walker) {
        this.walker = walker;
    }

    @Override
    public int compare(ZipEntry a, ZipEntry b) {
        return ArchiveWalker.compareNames(a.getName(), b.getName());
    }
}
