package com.android.dx.dex.constant;

/** Section of a dex file that the header's users reach through their call sites. */
public final class IndexedPool2 {
}
