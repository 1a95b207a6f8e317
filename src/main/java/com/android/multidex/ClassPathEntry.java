package com.android.multidex;

import java.io.IOException;
import java.io.InputStream;

/** An entry of a {@link ClassPath}: a directory or a zip archive that resources are read from. */
interface ClassPathEntry {
    /** Opens the resource of the given '/'-separated path. */
    InputStream open(String path) throws IOException;

    void close() throws IOException;

    /** Returns the '/'-separated paths of all files in this entry. */
    Iterable<String> list();
}
