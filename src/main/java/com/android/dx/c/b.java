package com.android.dx.c;

/**
 * Settings of a merge of dex files; the mergers reach its sections through
 * their call sites.
 */
final class b {
}
