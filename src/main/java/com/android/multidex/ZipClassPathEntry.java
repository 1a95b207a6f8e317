/*
 * Serves a class path from an open zip archive. open looks an entry up by its name and streams its
 * contents. list enumerates the archive's entries and leaves out directory entries. close closes
 * the archive, after which it can no longer be read.
 */
package com.android.multidex;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A class path entry that is a zip archive. */
class ZipClassPathEntry implements ClassPathEntry {
    private final ZipFile zipFile;

    ZipClassPathEntry(ZipFile zipFile) {
        this.zipFile = zipFile;
    }

    @Override
    public InputStream open(String path) throws IOException {
        ZipEntry entry = zipFile.getEntry(path);
        // getEntry returns null for a missing name, and this turns that into
        // FileNotFoundException. That matches what the directory entry's FileInputStream throws
        // for a missing file, so callers handle both kinds of entry alike.
        if (entry == null) {
            throw new FileNotFoundException(path);
        }
        return zipFile.getInputStream(entry);
    }

    @Override
    public void close() throws IOException {
        zipFile.close();
    }

    @Override
    public Iterable<String> list() {
        List<String> result = new ArrayList<>();
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (!entry.isDirectory()) {
                result.add(entry.getName());
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return zipFile.getName();
    }
}
