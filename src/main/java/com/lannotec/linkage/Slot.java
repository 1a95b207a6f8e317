package com.lannotec.linkage;

/** One entry slot of a record: its index, name and type flags; slots order by their index. */
public class Slot implements Comparable<Slot> {
    public final int id;
    public String name;
    public int type;

    public Slot(int id) {
        this.id = id;
    }

    @Override
    public int compareTo(Slot other) {
        return Integer.compare(id, other.id);
    }
}
