package com.lannotec.callsite2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * An entry of a playlist: a file of key=value lines naming its source, its target and its type.
 * Entries that share a source or target name are merged.
 */
public class CallSiteBridge {
    public String sourceName;
    public String targetName;
    public String type;
    public final List<File> files = new ArrayList<>();

    public CallSiteBridge(File entry) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(entry)) {
            p.load(in);
        }
        this.sourceName = p.getProperty("source");
        this.targetName = p.getProperty("target");
        this.type = p.getProperty("type");
        files.add(entry);
    }

    /** Whether this entry is of the given type; an entry or a request without a type takes every type. */
    public boolean accepts(String wanted) {
        return wanted == null || type == null || type.equalsIgnoreCase(wanted);
    }

    /** Takes the other entry's files, and its names where this one has none. */
    public void merge(CallSiteBridge other) {
        if (sourceName == null) {
            sourceName = other.sourceName;
        }
        if (targetName == null) {
            targetName = other.targetName;
        }
        files.addAll(other.files);
    }
}
