package com.android.dx.callsite2;

import com.android.dx.code.type.TypeDescriptor;

/**
 * Base of the constants that name a member: a source class and a name-and-descriptor pair.
 */
public abstract class PairConstant extends Constant {
    private final Source source;
    private final ConstantPair pair;

    protected PairConstant(Source source, ConstantPair pair) {
        if (source == null || pair == null) {
            throw new NullPointerException();
        }
        this.source = source;
        this.pair = pair;
    }

    public final Source getSource() {
        return source;
    }

    public final ConstantPair getPair() {
        return pair;
    }

    /** @return the name of this kind of reference */
    public abstract String describe();

    /** @return the type of the referenced member */
    public abstract TypeDescriptor getType();

    @Override
    public final boolean isLiteral() {
        return false;
    }

    @Override
    public final String getTypeName() {
        return describe();
    }

    @Override
    public final String getDescription() {
        return source.getDescription() + '.' + pair;
    }

    @Override
    protected int compareTo(Constant other) {
        PairConstant o = (PairConstant) other;
        int d = source.compareTo(o.source);
        return d != 0 ? d : pair.compareTo(o.pair);
    }

    @Override
    public String toString() {
        return describe() + '{' + getDescription() + '}';
    }
}
