package com.android.dx.constant;

import com.android.dx.b.c.G;
import com.android.dx.b.c.v;
import com.android.dx.d.c.z;

/**
 * Base class of the indexed id items that are defined by a type constant
 * (type ids, member ids): holds that type and interns it into the type ids
 * section when the item's contents are added.
 */
public abstract class F extends G {
    /** {@code non-null;} the type constant that defines this item */
    private final z a;

    /**
     * Constructs an instance.
     *
     * @param type {@code non-null;} the defining type constant
     */
    public F(z type) {
        if (type == null) {
            throw new NullPointerException(N$Q.x(""));
        }
        this.a = type;
    }

    /** Adds the defining type to the type ids section of the given file. */
    @Override
    public void a(v writer) {
        writer.k().a(a);
    }

    /**
     * Gets the defining type constant.
     *
     * @return {@code non-null;} the type constant
     */
    public final z e() {
        return a;
    }
}
