package com.android.dx.constant;

/** Part of a dex file that its users reach through their call sites. */
public final class IndexedPool {
}
