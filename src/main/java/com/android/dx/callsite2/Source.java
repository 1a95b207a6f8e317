package com.android.dx.callsite2;

import com.android.dx.code.type.TypeDescriptor;

/**
 * A class-type constant: the class that a reference starts from.
 */
public final class Source extends Constant {
    /** No class. */
    public static final Source NONE = new Source(null);
    /** Marks the end of a list of sources. */
    public static final Source SENTINEL = new Source(null);

    private final TypeDescriptor type;

    public Source(TypeDescriptor type) {
        this.type = type;
    }

    public TypeDescriptor getType() {
        return type;
    }

    @Override
    public boolean isLiteral() {
        return false;
    }

    @Override
    public String getTypeName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getDescription() {
        return String.valueOf(type);
    }

    @Override
    protected int compareTo(Constant other) {
        return String.valueOf(type).compareTo(String.valueOf(((Source) other).type));
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
