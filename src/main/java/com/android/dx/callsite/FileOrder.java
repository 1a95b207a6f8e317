package com.android.dx.callsite;

import java.io.File;
import java.util.Comparator;

/**
 * Order of the files of a directory as an {@link ArchiveWalker} visits them: by name.
 */
final class FileOrder implements Comparator<File> {
    private final ArchiveWalker walker;

    FileOrder(ArchiveWalker walker) {
        this.walker = walker;
    }

    @Override
    public int compare(File a, File b) {
        return ArchiveWalker.compareNames(a.getName(), b.getName());
    }
}
