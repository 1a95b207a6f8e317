package com.android.dx.classfile.expr;

import java.util.ArrayList;

/**
 * The attributes of a class file, in the order they were read.
 */
public final class CodeBody implements Code {
    private final ArrayList<Object[]> entries = new ArrayList<>();

    /** Adds an attribute under its name. */
    public void add(String name, Instance attribute) {
        entries.add(new Object[] {name, attribute});
    }

    @Override
    public Instance find(String name) {
        for (Object[] entry : entries) {
            if (entry[0].equals(name)) {
                return (Instance) entry[1];
            }
        }
        return null;
    }

    /** @return the number of attributes */
    public int size() {
        return entries.size();
    }
}
