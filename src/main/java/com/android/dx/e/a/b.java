package com.android.dx.e.a;

import com.android.dx.e.Q;

/**
 * The register allocator that {@link p} runs: it allocates as {@link a_2}
 * does; the flag it is built with tells whether the parameters are moved
 * to the top of the frame afterwards.
 */
class b extends a_2 {
    private final boolean e;

    b(Q frame, j graph, boolean moveParamsHigh) {
        super(frame, graph);
        this.e = moveParamsHigh;
    }

    @Override
    public boolean isReady() {
        return e;
    }
}
