package com.galletec.nxt.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** File helpers of the tools; a read failure comes out as an UncheckedIOException. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The lines of a UTF-8 text file. */
    public static List<String> readLines(File file) {
        try {
            return IOUtils.readLines(new FileInputStream(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The lines of the stream in the named charset; the stream is closed. */
    public static List<String> readLines(InputStream is, String charsetName) {
        try {
            return IOUtils.readLines(is, Charset.forName(charsetName));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The path with every '/' and '\' turned into this system's separator. */
    public static String fixSeparator(String path) {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }
}
