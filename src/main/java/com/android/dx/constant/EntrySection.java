package com.android.dx.constant;

import com.android.dx.collect.AnnotatedOutput;
import com.android.dx.keys.AnnotationSet;
import com.android.dx.keys.Code;

/**
 * Item that holds the entries of one code: a count and then the offset of
 * one {@link MethodIdItem} for each entry.
 */
public final class EntrySection extends Constant2 {
    /** {@code non-null;} the code whose entries are held */
    private final Code code;

    /** {@code non-null;} one item for each entry */
    private final MethodIdItem[] items;

    public EntrySection(Code code, DexWriter file) {
        super(4, 4 + 4 * code.size());
        this.code = code;
        this.items = new MethodIdItem[code.size()];
        int at = 0;
        for (AnnotationSet entry : code.getAnnotations()) {
            items[at] = new MethodIdItem(entry, file);
            at++;
        }
    }

    public Code getCode() {
        return code;
    }

    @Override
    public ConstType getType() {
        return ConstType.ENTRY_SECTION;
    }

    @Override
    public String describe() {
        return code.toString();
    }

    /** Puts each entry's item into the file's item section, keeping the one already there. */
    @Override
    public void writeTo(DexWriter file) {
        ItemSection section = file.getItemSection();
        for (int i = 0; i < items.length; i++) {
            items[i] = section.intern(items[i]);
        }
    }

    /** Orders the entries' items once this item is placed. */
    @Override
    protected void encode(AlignedItem section, int offset) {
        MethodIdItem.sort(items);
    }

    @Override
    protected void writeWith(DexWriter file, AnnotatedOutput out) {
        out.writeInt(items.length);
        for (MethodIdItem item : items) {
            out.writeInt(item.getAbsoluteOffset());
        }
    }
}
