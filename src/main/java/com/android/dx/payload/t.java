package com.android.dx.payload;

import com.android.dx.analysis.flow.q;

/**
 * Attribute whose contents are one constant: a two-byte name index, a
 * four-byte length and a two-byte index of the constant.
 */
public abstract class t extends s {
    /** {@code non-null;} the constant */
    private final q a;

    /**
     * Constructs an instance.
     *
     * @param name {@code non-null;} the attribute's name
     * @param constant {@code non-null;} the constant
     */
    public t(String name, q constant) {
        super(name);
        if (constant == null) {
            throw new NullPointerException(j$q.v(""));
        }
        this.a = constant;
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        return 8;
    }

    /**
     * Gets the constant.
     *
     * @return {@code non-null;} the constant
     */
    public q c() {
        return a;
    }
}
