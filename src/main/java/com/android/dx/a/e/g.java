package com.android.dx.a.e;

import com.android.dx.d.c.w;
import com.android.dx.d.c.y;
import com.android.dx.d.c.z;

/**
 * A member (field or method) of a class file.
 */
public interface g extends f {
    /** @return non-null; the class that defines this member */
    z f();

    /** @return the access flags */
    int d();

    /** @return non-null; the name and descriptor */
    w a();

    /** @return non-null; the name */
    y b();

    /** @return non-null; the descriptor */
    y c();
}
