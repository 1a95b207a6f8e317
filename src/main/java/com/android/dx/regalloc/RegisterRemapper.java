package com.android.dx.regalloc;

import com.android.dx.d.b.u;
import com.android.dx.e.H;

/**
 * Register mapper of a {@link RegisterMerger}: maps the register of the
 * second merged move to the register of the first one.
 */
final class RegisterRemapper extends H {
    private final RegisterMerger merger;

    /** {@code non-null;} the move whose register is replaced */
    private final u from;

    /** {@code non-null;} the move whose register replaces it */
    private final u to;

    RegisterRemapper(RegisterMerger merger, u from, u to) {
        this.merger = merger;
        this.from = from;
        this.to = to;
    }

    /**
     * Merging renumbers no other register, so the new numbering has as many
     * registers as the graph whose registers are merged.
     */
    @Override
    public int a() {
        return merger.context.regCount;
    }

    @Override
    public u a(u registerSpec) {
        if (registerSpec != null && registerSpec.g() == from.g()) {
            return registerSpec.b(to.g());
        }
        return registerSpec;
    }
}
