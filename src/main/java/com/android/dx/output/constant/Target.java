package com.android.dx.output.constant;

import com.android.dx.collect.AnnotatedOutput;
import com.android.dx.constant.ConstType;
import com.android.dx.constant.Constant2;
import com.android.dx.constant.DexWriter;
import com.android.dx.constant.EntrySection;

/** Item that refers to an {@link EntrySection}: it is written as the entry section's offset. */
public final class Target extends Constant2 {
    /** {@code non-null;} the entry section referred to */
    private EntrySection entry;

    public Target(EntrySection entry) {
        super(4, 4);
        if (entry == null) {
            throw new NullPointerException(StringPool.decode(""));
        }
        this.entry = entry;
    }

    @Override
    public ConstType getType() {
        return ConstType.TARGET;
    }

    @Override
    public String describe() {
        return entry.describe();
    }

    public String toHumanString() {
        return describe();
    }

    /** Puts the entry section into the file's item section, keeping the one already there. */
    @Override
    public void writeTo(DexWriter file) {
        entry = file.getItemSection().intern(entry);
    }

    @Override
    protected void writeWith(DexWriter file, AnnotatedOutput out) {
        out.writeInt(entry.getAbsoluteOffset());
    }
}
