/*
 * Subclass of t whose constructor only forwards the given q, with a string from d$g.J, to t's
 * constructor.
 */
package com.android.dx.payload;

import com.android.dx.payload.d$g;
import com.android.dx.payload.t;
import com.android.dx.analysis.flow.q;

public final class ConstPayloadImpl extends t {
    public static final String label = d$g.J("");

    public ConstPayloadImpl(q constant) {
        super(d$g.J(""), constant);
    }
}
