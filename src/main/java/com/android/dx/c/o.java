package com.android.dx.c;

/**
 * Code being re-indexed: its instructions and the index map that applies to
 * them, reached through the re-indexers' call sites.
 */
final class o {
}
