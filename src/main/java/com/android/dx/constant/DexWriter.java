package com.android.dx.constant;

/** A dex file being written: holds its member id table and the section its offset items go in. */
public class DexWriter {
    /** {@code non-null;} the file's member id table */
    private final ConstantTable constantTable = new ConstantTable();

    /** {@code non-null;} the section of the file's offset items */
    private final ItemSection itemSection = new ItemSection(null, this, 4, SortPolicy.INSTANCE);

    public ConstantTable getConstantTable() {
        return constantTable;
    }

    public ItemSection getItemSection() {
        return itemSection;
    }
}
