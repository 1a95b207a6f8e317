package com.android.dx.backend.insns;

import com.android.dx.callsite2.Source;

/** Entry of a {@link TargetList}: a source and the offset it refers to. */
public final class Target {
    /** {@code non-null;} the source */
    private final Source source;

    /** the offset */
    private final int offset;

    public Target(Source source, int offset) {
        if (source == null) {
            throw new NullPointerException(G$i.Z(""));
        }
        this.source = source;
        this.offset = offset;
    }

    public Source getSource() {
        return source;
    }

    public int getOffset() {
        return offset;
    }
}
