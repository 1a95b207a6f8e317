package com.android.dx.e;

import com.android.dx.d.b.u;

/** Maps registers from one numbering to another. */
public abstract class H {
    /** @return the number of registers of the new numbering */
    public abstract int a();

    /** @return {@code null-ok;} the given register spec in the new numbering */
    public abstract u a(u registerSpec);
}
