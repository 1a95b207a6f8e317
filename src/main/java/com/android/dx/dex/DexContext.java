package com.android.dx.dex;

/** Options and state shared while one dex file is made; reached through its users' call sites. */
public final class DexContext {
}
