package com.android.dx.e;

import com.android.dx.d.b.u;

/**
 * Helper of a {@link V} that it hands on with the instructions it visits:
 * the register mapper that {@link O#a(H)} applies to their sources. A source
 * register is mapped to the register of the spec that its owner's slot array
 * holds for it now.
 */
final class X extends H {
    final V a;

    X(V owner) {
        this.a = owner;
    }

    /** @return the registers handed out so far by the owner's {@link T} */
    @Override
    public int a() {
        return T.access$100(a.a);
    }

    @Override
    public u a(u registerSpec) {
        if (registerSpec == null) {
            return null;
        }
        u current = V.access$000(a)[registerSpec.g()];
        return registerSpec.b(current.g());
    }
}
