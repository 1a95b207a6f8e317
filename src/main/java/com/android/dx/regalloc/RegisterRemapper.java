package com.android.dx.regalloc;

import com.android.dx.d.b.u;
import com.android.dx.d.spec.InternedMember;
import com.android.dx.e.H;

/**
 * Register mapper of a {@link RegisterMerger}: maps the register of the
 * second merged move to the register of the first one.
 */
final class RegisterRemapper extends H {
    private final RegisterMerger merger;

    /** {@code non-null;} the move whose register is replaced */
    private final InternedMember from;

    /** {@code non-null;} the move whose register replaces it */
    private final InternedMember to;

    RegisterRemapper(RegisterMerger merger, InternedMember from, InternedMember to) {
        this.merger = merger;
        this.from = from;
        this.to = to;
    }

    @Override
    public int a() {
        throw new UnsupportedOperationException();
    }

    @Override
    public u a(u registerSpec) {
        if (registerSpec != null && registerSpec.g() == ((u) (Object) from).g()) {
            return registerSpec.b(((u) (Object) to).g());
        }
        return registerSpec;
    }
}
