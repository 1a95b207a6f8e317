package com.android.dx.callsite;

import java.io.File;

/**
 * Receives what an {@link ArchiveWalker} finds.
 */
public interface ProcessListener {
    /**
     * Called for each accepted file or archive entry.
     *
     * @param name the entry's name
     * @param lastModified the entry's time of last change
     * @param data the entry's bytes
     * @return whether the entry changed something
     */
    boolean onEntry(String name, long lastModified, byte[] data);

    /** Called when walking fails. */
    void onError(Exception e);

    /** Called before the entries of an archive are walked. */
    void onOutput(File file);
}
