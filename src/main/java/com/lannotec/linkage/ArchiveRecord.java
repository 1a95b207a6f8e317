package com.lannotec.linkage;

import java.util.ArrayList;
import java.util.List;

/** A typed record of a group: its id, name, entry slots and the chunks of values read for it. */
public class ArchiveRecord {
    public final int id;
    public final String name;
    public final Slot[] slots;
    public final List<Chunk> chunks = new ArrayList<>();

    public ArchiveRecord(ArchiveGroup group, int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.slots = new Slot[count];
        for (int i = 0; i < count; i++) {
            slots[i] = new Slot(i);
        }
        group.records.put(id, this);
    }
}
