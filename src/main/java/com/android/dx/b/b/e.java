package com.android.dx.b.b;

/** One handler of a {@link d}: a caught type and the handler's address. */
public final class e {
}
