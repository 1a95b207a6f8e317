package com.android.dx.constant;

import com.android.dx.b.c.v;

/**
 * Encoder state for one method's debug information: the positions and
 * locals of the method's instructions, the file they are written to, the
 * register and parameter counts and the method itself.
 */
public final class r {
    final com.android.dx.b.insns.B a;
    final com.android.dx.b.b.s b;
    final v c;
    final int d;
    final int e;
    final boolean f;
    final com.android.dx.d.c.v g;

    public r(com.android.dx.b.insns.B positions, com.android.dx.b.b.s locals, v file,
            int registerCount, int paramSize, boolean includeDebug, com.android.dx.d.c.v method) {
        this.a = positions;
        this.b = locals;
        this.c = file;
        this.d = registerCount;
        this.e = paramSize;
        this.f = includeDebug;
        this.g = method;
    }
}
