package com.lannotec.linkage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** A group (package) of a resource table: its id and name, its records by id and its name-to-id table. */
public class ArchiveGroup {
    public final int id;
    public final String name;
    public final Map<Integer, ArchiveRecord> records = new TreeMap<>();
    public final Map<String, Integer> table = new LinkedHashMap<>();

    public ArchiveGroup(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
