/*
 * Serves a class path from a directory tree. open maps a '/'-separated path onto the platform
 * separator under the root directory. list walks the tree recursively and collects each file's
 * path relative to the root. close has nothing to release because no handle is held open.
 */
package com.android.multidex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A class path entry that is a directory. */
class DirectoryEntry implements ClassPathEntry {
    private final File directory;

    DirectoryEntry(File directory) {
        this.directory = directory;
    }

    @Override
    public InputStream open(String path) throws IOException {
        return new FileInputStream(new File(directory, path.replace('/', File.separatorChar)));
    }

    @Override
    public void close() {
    }

    @Override
    public Iterable<String> list() {
        List<String> result = new ArrayList<>();
        collect(directory, "", result);
        return result;
    }

    /**
     * Each level adds the subdirectory name and '/' to the prefix, so root/a/b/C.class is listed
     * as "a/b/C.class". When listFiles returns null (not a directory, or unreadable), that
     * directory is skipped.
     */
    private static void collect(File dir, String prefix, List<String> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + '/', result);
            } else {
                result.add(prefix + file.getName());
            }
        }
    }

    @Override
    public String toString() {
        return directory.getPath();
    }
}
